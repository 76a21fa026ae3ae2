/*
 * Handles the action button of the location permission dialog. It dismisses the dialog first, then
 * either opens this app's system settings page or requests fine location permission. Results come
 * back through the host activity, with request code 123 for settings and 1 for the permission
 * request.
 */
package app.dialog

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat

class PermissionClickListener(private val fragment : LocationPermissionDialogFragment,
                              private val shouldOpenSettings : Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
        if (shouldOpenSettings) {
            // With no attached activity, the settings page is not opened and the click only
            // dismisses the dialog.
            fragment.activity?.let {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Builds a "package:" URI from the app's package name so the settings screen
                    // opens on this app's details.
                    data = Uri.parse("package:${fragment.context?.packageName}")
                }
                it.startActivityForResult(intent, 123)
            }
        } else {
            // requireActivity throws if the fragment is no longer attached.
            ActivityCompat.requestPermissions(fragment.requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }
    }
}
