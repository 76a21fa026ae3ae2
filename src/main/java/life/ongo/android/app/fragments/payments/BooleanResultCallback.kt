/*
 * Wraps one Boolean? lambda so it can serve both as a LiveData observer and as an activity result
 * callback, passing each value through unchanged.
 */
package life.ongo.android.app.fragments.payments

import androidx.lifecycle.Observer
import androidx.activity.result.ActivityResultCallback

class BooleanResultCallback(private val callback: (Boolean?) -> Unit) : Observer<Boolean?>,
	ActivityResultCallback<Boolean?> {

	override fun onActivityResult(result: Boolean?) {
		callback(result)
	}

	override fun onChanged(result: Boolean?) {
		callback(result)
	}
}
