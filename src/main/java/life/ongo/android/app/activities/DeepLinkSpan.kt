/*
 * A clickable span that ignores its own URL, navigates to the deep link in the
 * deep_link_create_password_ongo string and closes the shared snackbar.
 */
package life.ongo.android.app.activities

import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.running.android.R
import kotlin.jvm.internal.Ref

internal class DeepLinkSpan(
	private val activity: OGActivity,
	private val snackbar: Ref.ObjectRef<Snackbar>,
	url: String?
) : URLSpan(url) {

	override fun onClick(widget: View) {
		activity.navController.navigate(
			Uri.parse(activity.getString(R.string.deep_link_create_password_ongo))
		)
		// The Ref is read at click time, so it can be filled after the span is built.
		snackbar.element?.dismiss()
	}
}
