/*
 * Groups the two sets of answers of the cancellation survey, with the label of each choice held as
 * a string resource id in strRes.
 */
package life.ongo.android.app.models.local.subscription

import androidx.annotation.StringRes
import com.running.android.R

/** The choices of the cancellation survey. */
object SubscriptionSurvey {
    /**
     * Reasons a user can give for cancelling, each shown through its strRes label.
     */
    enum class CancelReason(@StringRes val strRes: Int) {
        TOO_EXPENSIVE(R.string.subscription_survey_reason_too_expensive),
        NOT_USING(R.string.subscription_survey_reason_not_using),
        MISSING_CONTENT(R.string.subscription_survey_reason_missing_content),
        TECHNICAL_ISSUES(R.string.subscription_survey_reason_technical_issues),
        OTHER(R.string.subscription_survey_reason_other),
    }

    /**
     * Benefits a user can name as the main one, NONE included as a choice of its own.
     */
    enum class MainBenefit(@StringRes val strRes: Int) {
        SESSIONS(R.string.subscription_survey_benefit_sessions),
        PROGRAMS(R.string.subscription_survey_benefit_programs),
        COMMUNITY(R.string.subscription_survey_benefit_community),
        RUN_TRACKER(R.string.subscription_survey_benefit_run_tracker),
        NONE(R.string.subscription_survey_benefit_none),
    }
}
