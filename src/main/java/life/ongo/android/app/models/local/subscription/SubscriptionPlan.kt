package life.ongo.android.app.models.local.subscription

import androidx.annotation.StringRes

/**
 * The user's subscription as far as cancelling goes: its store, the page where it is managed
 * (actionUrl), the cancel steps and the button label shown at the end of the survey.
 */
data class SubscriptionPlan(
    val provider: SubscriptionProvider,
    val actionUrl: String?,
    @StringRes val stepsText: Int,
    @StringRes val buttonText: Int,
)
