/*
 * Updates fragment UI in response to LiveData emissions, swipe-to-refresh gestures and a
 * preference click. In onChanged and onRefresh, kind picks a branch, and target is cast to the
 * type that branch needs. Any kind other than 4, 7 or 9 sends each emission, as an Int, to
 * updateSurveyStep. That method derives the views' visibility, text and adapter on the
 * cancellation-survey screen from the step number alone. onPreferenceClick ignores kind.
 */
package app.dispatch

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.navigation.fragment.findNavController
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.HomeFragment
import life.ongo.android.app.fragments.payments.PaymentFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import androidx.paging.PagedList
import library.catalog.LibraryCatalogItem
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationSurveyFragment
import life.ongo.android.app.fragments.subscription.adapter.CancelReasonAdapter
import life.ongo.android.app.fragments.subscription.adapter.MainBenefitAdapter
import life.ongo.android.app.managers.ReviewContext
import life.ongo.android.app.models.local.subscription.SubscriptionPlan
import life.ongo.android.app.models.local.subscription.SubscriptionProvider
import life.ongo.android.app.models.local.subscription.SubscriptionSurvey
import life.ongo.android.app.models.local.subscription.SubscriptionSurveyUI

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class EventCallback(val target: Any?, val kind: Int) : Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener {

    override fun onChanged(value: Any?) {
        when (kind) {
            // For kind 4, target must be a one-argument function, and the raw emitted value is
            // forwarded to it unchanged.
            4 -> (target as (Any?) -> Unit).invoke(value)
            7 -> {
                val fragment = target as PaymentFragment
                val isLoading = value as Boolean
                // Non-null Boolean cast; a null emission throws.
                fragment.binding.paymentsFragmentProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            9 -> {
                val fragment = target as PreviewTracksFragment
                val event = value as PagedList<LibraryCatalogItem>
                // The catalog page list is submitted only while the view model reports an active
                // preview; otherwise the emission is dropped.
                if (fragment.viewModel.isPreviewing())
                    fragment.adapter.submitList(event)
            }
            else -> updateSurveyStep(target as SubscriptionCancellationSurveyFragment, value as Int)
        }
    }

    /**
     * Every flag is recomputed from step on each call, so calling again with the same step redraws
     * the screen the same way. For step 4: indicator, input and CTA visible, CTA disabled,
     * subtitle, reasons and success hidden, text centered.
     */
    private fun updateSurveyStep(fragment: SubscriptionCancellationSurveyFragment, step: Int) {
        val showStepIndicator = step in (2..5)
        val showSubtitle = step == 1 || step == 6 || step == 7
        val showInput = step == 4 || step == 5
        val showCta = step != 2 && step != 3
        val showReasons = step == 2 || step == 3
        val showSuccess = step == 7
        // Only the success step (7) aligns title and subtitle to the start; every other step
        // centers them.
        val textAlign = if (showSuccess) View.TEXT_ALIGNMENT_VIEW_START else View.TEXT_ALIGNMENT_CENTER
        // Null when no enum entry has this step; the title, subtitle and CTA texts then keep
        // whatever the previous step set.
        val subscriptionSurveyUI = SubscriptionSurveyUI.values().find { it.step == step }

        fragment.binding.apply {
            subscriptionCancellationSurveyStepIndicator.visibility = if (showStepIndicator) View.VISIBLE else View.GONE
            subscriptionCancellationSurveySubtitle.visibility = if (showSubtitle) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyRecyclerView.visibility = if (showReasons) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyEditText.visibility = if (showInput) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyCTA.visibility = if (showCta) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyCTA.isEnabled = !showInput
            subscriptionCancellationSurveyStepsContainer.visibility = if (showSuccess) View.VISIBLE else View.GONE
            // The warning is reset to hidden on every step; only step 7 with an app-store plan
            // shows it again.
            subscriptionCancellationSurveyWarning.visibility = View.GONE
            subscriptionCancellationSurveyDontCancel.visibility = if (showSuccess) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyTitle.textAlignment = textAlign
            subscriptionCancellationSurveySubtitle.textAlignment = textAlign


            if (subscriptionSurveyUI != null) {
                // The indicator is zero-based from step 2, so step 2 maps to 0 and step 5 to 3.
                subscriptionCancellationSurveyStepIndicator.setStep(step - 2)
                subscriptionCancellationSurveyTitle.setText(subscriptionSurveyUI.titleRes)
                // The input is cleared before the step 4 and 5 branch below refills it, so text
                // from one step does not leak into the other.
                subscriptionCancellationSurveyEditText.text?.clear()
                // A null subtitle or CTA resource leaves the previously shown text in place.
                subscriptionSurveyUI.subtitleRes?.let { subscriptionCancellationSurveySubtitle.setText(it) }
                subscriptionSurveyUI.ctaRes?.let { subscriptionCancellationSurveyCTA.setText(it) }
            }

            // Steps 2 and 3 get a new adapter each time, built from the view model's stored
            // selections, so earlier choices show again on return; every other step detaches the
            // adapter.
            subscriptionCancellationSurveyRecyclerView.adapter = when (step) {
                2 -> CancelReasonAdapter(SubscriptionSurvey.CancelReason.values().toList(), fragment.viewModel.cancelReasons, fragment)
                3 -> MainBenefitAdapter(SubscriptionSurvey.MainBenefit.values().toList(), fragment.viewModel.mainBenefits, fragment)
                else -> null
            }
            when (step) {
                // Restores feedback already stored in the view model for this step.
                4 -> subscriptionCancellationSurveyEditText.setText(fragment.viewModel.missingBenefitsFeedback)
                5 -> subscriptionCancellationSurveyEditText.setText(fragment.viewModel.reasonFollowUpFeedback)
            }

            // On the success step the selected plan overrides the step's texts; with no plan
            // selected, the texts from the enum entry stay.
            if (step == 7) {
                (fragment.viewModel.selectedPlan.value as SubscriptionPlan?)?.let { selectedPlan ->
                    subscriptionCancellationSurveyStepsText.setText(selectedPlan.stepsText)
                    subscriptionCancellationSurveyCTA.setText(selectedPlan.buttonText)
                    when (selectedPlan.provider) {
                        // Only app-store plans show the warning.
                        SubscriptionProvider.APP_STORE -> subscriptionCancellationSurveyWarning.visibility = View.VISIBLE
                        SubscriptionProvider.WEB_PAYMENTS -> {
                            // Web-payment plans replace the steps text with "1.\tGo to ", the
                            // underlined actionUrl, then the resolved stepsText string.
                            val dynamicText = fragment.context?.getString(selectedPlan.stepsText)
                            subscriptionCancellationSurveyStepsText.text = SpannableStringBuilder("1.\tGo to ").apply {
                                val span = UnderlineSpan()
                                // start is taken after the 9-character prefix, so the span covers
                                // exactly the URL; INCLUSIVE_EXCLUSIVE keeps the text appended
                                // after the URL from being underlined.
                                val start = length
                                append(selectedPlan.actionUrl)
                                setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }.append(dynamicText)
                        }
                        else -> {}
                    }
                }
            }

        }
    }

    /**
     * The gesture carries no value; kind alone picks what reloads.
     */
    override fun onRefresh() {
        when (kind) {
            5 -> {
                val fragment = target as CommunitySearchFragment
                // Invalidating the data source makes paging load the search results again; with no
                // data source yet, nothing happens.
                fragment.viewModel.searchResults.dataSource?.invalidate()
            }
            else -> {
                val fragment = target as HomeFragment
                fragment.viewModel.loadCards()
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment

        // Starts the review flow through the fragment's nav controller with the DEBUG context,
        // then consumes the click.
        fragment.appManager.requestReview(fragment.findNavController(), ReviewContext.DEBUG, "")
        return true
    }
}
