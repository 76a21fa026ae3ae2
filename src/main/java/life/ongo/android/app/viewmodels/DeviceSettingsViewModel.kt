package life.ongo.android.app.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * The device settings screen's state. No screen of the app reads it yet.
 */
class DeviceSettingsViewModel(val context: Context) : ViewModel()
