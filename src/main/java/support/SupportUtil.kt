package support

import android.app.Activity
import io.intercom.android.sdk.Intercom

/**
 * The app's help: the support messenger.
 */
class SupportUtil {
    fun openSupport(activity: Activity?) {
        if (activity != null) Intercom.client().displayMessenger()
    }
}
