package life.ongo.android.app.fragments.payments

import android.net.Uri
import androidx.activity.result.b_2
import androidx.lifecycle.b0_2

/**
 * Both a and g pass the result, null included, to the same callback.
 */
class UriResultCallback(private val callback: (Uri?) -> Unit) : b0_2<Uri?>, b_2<Uri?> {

	override fun a(result: Uri?) {
		callback(result)
	}

	override fun g(result: Uri?) {
		callback(result)
	}
}
