/*
 * Wraps one Uri? lambda so it serves both as a LiveData observer and as an activity result
 * callback, passing each result through unchanged.
 */
package life.ongo.android.app.fragments.payments

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer

class UriResultCallback(private val callback: (Uri?) -> Unit) : Observer<Uri?>, ActivityResultCallback<Uri?> {

	override fun onActivityResult(result: Uri?) {
		callback(result)
	}

	override fun onChanged(result: Uri?) {
		callback(result)
	}
}
