package payment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object PaymentTextUtils {
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
