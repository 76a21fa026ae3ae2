/*
 * Maps each screen of the cancellation survey to its step number and to the resource ids of its
 * title, subtitle and button texts.
 */
package life.ongo.android.app.models.local.subscription

import androidx.annotation.StringRes
import com.running.android.R

/** The texts of each step of the cancellation survey; steps without a subtitle or button have null. */
enum class SubscriptionSurveyUI(
    val step: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int?,
    @StringRes val ctaRes: Int?,
) {
    INTRO(1, R.string.subscription_survey_intro_title, R.string.subscription_survey_intro_subtitle, R.string.subscription_survey_continue),
    REASON(2, R.string.subscription_survey_reason_title, null, null),
    BENEFIT(3, R.string.subscription_survey_benefit_title, null, null),
    /**
     * Declaration order differs from step order here: REASON_FOLLOW_UP is step 5 yet comes before
     * MISSING_BENEFITS, step 4, so ordinal and entries order do not follow step.
     */
    REASON_FOLLOW_UP(5, R.string.subscription_survey_reason_follow_up_title, null, R.string.subscription_survey_continue),
    MISSING_BENEFITS(4, R.string.subscription_survey_missing_benefits_title, null, R.string.subscription_survey_continue),
    CONFIRM(6, R.string.subscription_survey_confirm_title, R.string.subscription_survey_confirm_subtitle, R.string.subscription_survey_confirm_cta),
    SUCCESS(7, R.string.subscription_survey_success_title, R.string.subscription_survey_success_subtitle, null),
}
