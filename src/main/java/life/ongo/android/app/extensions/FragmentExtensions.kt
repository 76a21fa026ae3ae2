/*
 * Extension helpers let fragments open links, hide the soft keyboard and show a one-button alert.
 * openLink sorts a URL by host and scheme. Listed hosts go to any app that can handle them.
 * Web-style schemes open in a Custom Tab, or else in a plain browser intent. The app's own schemes
 * become Navigation deep-link requests. The keyboard helpers take a window token from the
 * activity's focused view or from the fragment's root view.
 */
package life.ongo.android.app.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import com.running.android.R

import customtabs.CustomTabsHelper

import life.ongo.android.app.fragments.session.summary.MeasurementsInputFragment

/**
 * A null URL only shows a toast and returns.
 */
fun Fragment.openLink(url: String?) {
    if (url == null) {
        Toast.makeText(context, R.string.link_broken, Toast.LENGTH_LONG).show()
        return
    }
    val linkUrl = Uri.parse(url)
    val uuidSchemeString = context?.getString(R.string.ongo_uuid_scheme)

    val goAnywhereSchemes = arrayListOf("intercom", "macro-calc")

    if (linkUrl.host in goAnywhereSchemes) {
        val intent = Intent(Intent.ACTION_VIEW, linkUrl)
        val packageManager = activity?.packageManager
        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            return
        }
    }

    // Any scheme other than these three is treated as external and opened in a browser.
    if (linkUrl.scheme != "ongo" && linkUrl.scheme != getString(R.string.custom_scheme) && linkUrl.scheme != uuidSchemeString) {
        val builder = CustomTabsIntent.Builder()

        val params = CustomTabColorSchemeParams.Builder()
        (activity!!.getColor(R.color.colorPrimary) or -0x1000000).let {
            params.setToolbarColor(it)
        }
        builder.setDefaultColorSchemeParams(params.build())

        activity?.let { activity ->
            builder.build().apply {
                // When this yields null, the URL goes to a plain VIEW intent instead. If nothing
                // resolves that intent either, the link silently does nothing.
                val packageName = CustomTabsHelper.getPackageNameToUse(activity)
                    ?: run {
                        // show the default browser if custom tabs is not available
                        Intent(Intent.ACTION_VIEW, linkUrl).also {
                            if (it.resolveActivity(activity.packageManager) != null) {
                                startActivity(it)
                            }
                        }
                        return@apply
                    }
                CustomTabsHelper.addKeepAliveExtra(activity, intent)
                intent.setPackage(packageName)
                intent.data = linkUrl
                ActivityCompat.startActivity(activity, intent, null)
            }
        }

    } else {

        // Only the URI is set here; action and MIME type stay null, so matching relies on
        // deep-link URI patterns in the nav graph.
        val request = NavDeepLinkRequest(linkUrl, null, null)
        val navOptions = navOptions {
            anim {
                enter = R.anim.slide_from_right
                exit = R.anim.slide_to_left
                popEnter = R.anim.slide_from_left
                popExit = R.anim.slide_to_right
            }
            // Prevents stacking a second copy when the target is already on top.
            launchSingleTop = true
            restoreState = false
        }

        findNavController().navigate(request, navOptions)
    }
}

fun Fragment.hideKeyboard() {
    val imm = activity?.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager

    //Find the currently focused view, so we can grab the correct window token from it.
    if (imm.isAcceptingText) {
        // A null current focus passes a null token here.
        imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }
}

/**
 * Null title or message is simply left off the dialog.
 */
fun Fragment.showAlertDialog(title: String?, message: String?) {
    context?.let {
        val builder = AlertDialog.Builder(it)
        title?.let {
            builder.setTitle(it)
        }
        message?.let {
            builder.setMessage(it)
        }
        builder.setPositiveButton(getString(R.string.ok)) {_, _ ->
            // Nothing
        }
        val dialog: AlertDialog = builder.create()

        dialog.show()
    }
}

fun MeasurementsInputFragment.hideSoftInput(){
    // Uses the fragment's root view token, so this works even when no view holds focus; it does
    // nothing before the view exists or after detachment.
    view?.let {
        activity?.apply{
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
