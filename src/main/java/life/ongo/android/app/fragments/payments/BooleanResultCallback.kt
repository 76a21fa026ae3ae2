package life.ongo.android.app.fragments.payments

import androidx.lifecycle.b0_2
import androidx.activity.result.b_2

/**
 * Both a and g pass the result, null included, to the same callback.
 */
class BooleanResultCallback(private val callback: (Boolean?) -> Unit) : b0_2<Boolean?>,
	b_2<Boolean?> {

	override fun a(result: Boolean?) {
		callback(result)
	}

	override fun g(result: Boolean?) {
		callback(result)
	}
}
