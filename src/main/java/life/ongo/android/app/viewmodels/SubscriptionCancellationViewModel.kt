package life.ongo.android.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi
import billing.BillingService
import com.running.android.R
import livedata.update
import kotlinx.coroutines.launch
import life.ongo.android.app.models.local.subscription.SubscriptionPlan
import life.ongo.android.app.models.local.subscription.SubscriptionProvider
import life.ongo.android.app.models.local.subscription.SubscriptionSurvey
import logging.Logger

/**
 * The user's subscription and the cancellation flow: its step (0 is the confirmation screen, 1 to
 * 7 the survey), the user's answers and the plan being cancelled.
 */
class SubscriptionCancellationViewModel(
    val paymentApi: PaymentApi,
    val billingManager: BillingService
) : ViewModel() {

    // The step shown; store carries it to the screens
    var step: Int = 0
    val store = MutableLiveData(0)

    // A new id each time the flow opens, so the server keeps one survey per opening; a new survey starts without answers
    var requestId: String? = null
        set(value) {
            field = value
            cancelReasons = null
            mainBenefits = null
            missingBenefitsFeedback = null
            reasonFollowUpFeedback = null
        }

    val isLoading = MutableLiveData(false)

    // The user's subscription, null when there is none
    val selectedPlan = MutableLiveData<SubscriptionPlan?>()

    // The answers
    var cancelReasons: SubscriptionSurvey.CancelReason? = null
    var mainBenefits: SubscriptionSurvey.MainBenefit? = null
    var missingBenefitsFeedback: String? = null
    var reasonFollowUpFeedback: String? = null

    // Set to true to close the cancellation dialog
    val submitAccountDeletion = MutableLiveData(false)

    fun loadPlan() {
        viewModelScope.launch {
            isLoading.update(true)
            try {
                val response = paymentApi.getSubscriptionPlan()
                val body = response.body()
                selectedPlan.update(if (response.isSuccessful && body != null) plan(body.provider, body.actionUrl) else null)
            } catch (e: Exception) {
                Logger.logException(e)
            }
            isLoading.update(false)
        }
    }

    /**
     * The survey is sent when the user confirms the cancellation (step 6 to 7).
     */
    fun nextStep() {
        step += 1
        store.update(step)
        if (step == 7) {
            submitSurvey()
        }
    }

    private fun submitSurvey() {
        val survey = mapOf(
            "requestId" to requestId,
            "reason" to cancelReasons?.name,
            "mainBenefit" to mainBenefits?.name,
            "missingBenefits" to missingBenefitsFeedback,
            "reasonFollowUp" to reasonFollowUpFeedback
        )
        viewModelScope.launch {
            try {
                paymentApi.sendCancellationSurvey(survey)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    private fun plan(name: String, actionUrl: String?): SubscriptionPlan {
        val provider = SubscriptionProvider.values().find { it.name == name } ?: SubscriptionProvider.OTHER
        val (stepsText, buttonText) = when (provider) {
            SubscriptionProvider.GOOGLE_PLAY -> R.string.subscription_plan_steps_google to R.string.subscription_plan_button_google
            SubscriptionProvider.APP_STORE -> R.string.subscription_plan_steps_apple to R.string.subscription_plan_button_apple
            SubscriptionProvider.WEB_PAYMENTS -> R.string.subscription_plan_steps_web to R.string.subscription_plan_button_web
            SubscriptionProvider.OTHER -> R.string.subscription_plan_steps_other to R.string.subscription_plan_button_other
        }
        return SubscriptionPlan(provider, actionUrl, stepsText, buttonText)
    }
}
