package life.ongo.android.app.managers

import androidx.annotation.StringRes

/**
 * The plans could not be offered; msgStrId is the text that tells the user why.
 */
class PaymentException(@StringRes val msgStrId: Int) : Exception()
