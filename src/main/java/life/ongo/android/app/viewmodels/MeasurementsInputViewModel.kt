package life.ongo.android.app.viewmodels

import androidx.lifecycle.ViewModel
import life.ongo.android.app.repositories.OGHealthDataRepository

/**
 * Measurements entered after a session, stored as health data.
 */
class MeasurementsInputViewModel(private val healthDataRepository: OGHealthDataRepository) : ViewModel()
