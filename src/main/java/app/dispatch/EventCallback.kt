package app.dispatch

import android.database.Cursor
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Display
import android.view.View
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.exoplayer2.Player
import events.ListenerGroup
import handlers.ValueHandler
import java.io.File
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.home.HomeFragment
import life.ongo.android.app.fragments.payments.PaymentFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationSurveyFragment
import life.ongo.android.app.fragments.subscription.adapter.CancelReasonAdapter
import life.ongo.android.app.fragments.subscription.adapter.MainBenefitAdapter
import life.ongo.android.app.managers.ReviewContext
import life.ongo.android.app.models.local.subscription.SubscriptionPlan
import life.ongo.android.app.models.local.subscription.SubscriptionProvider
import life.ongo.android.app.models.local.subscription.SubscriptionSurvey
import life.ongo.android.app.models.local.subscription.SubscriptionSurveyUI
import paging.PageEvent
import tasks.CancelToken
import tasks.TaskContinuation
import video.VideoFrameHelper

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class EventCallback(val target: Any?, val kind: Int) : EventRecords.RecordListener, ListenerGroup.Listener,
    VideoFrameHelper.DisplayMonitor.Listener, TaskContinuation, Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener {

    /**
     * Same as the MESSAGE_TOO_OLD path, but each row is recorded with reason MAX_RETRIES_REACHED.
     */
    override fun apply(cursor: Any?): Any? {
        val eventRecords = target as EventRecords
        val events = cursor as Cursor
        while (events.moveToNext()) {
            val eventId = events.getInt(0)
            val eventData = events.getString(1)
            eventRecords.recordDroppedEvent(eventId, LogEventDropped.Reason.MAX_RETRIES_REACHED, eventData)
        }
        return null
    }

    override fun invoke(event: Any?) {
        val playerListener = target as com.google.android.exoplayer2.k_2.b_2
        (event as Player.Listener).onMediaMetadataChanged(playerListener.`this$0`.O)
    }

    override fun onChanged(value: Any?) {
        // Any kind other than 4, 7 or 9 treats target as the cancellation survey fragment and
        // value as a non-null Int step.
        when (kind) {
            4 -> (target as ValueHandler).invoke(value)
            7 -> {
                val fragment = target as PaymentFragment
                val isLoading = value as Boolean
                fragment.binding.paymentsFragmentProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            9 -> {
                val fragment = target as PreviewTracksFragment
                val event = value as PageEvent
                // Pages are dropped unless a preview is in progress.
                if (fragment.viewModel.isPreviewing())
                    fragment.adapter.submitPage(event)
            }
            else -> updateSurveyStep(target as SubscriptionCancellationSurveyFragment, value as Int)
        }
    }

    /**
     * Example: step 4 shows the indicator, input and CTA, with the CTA disabled; step 7 shows the
     * steps container and "don't cancel" views, with start-aligned text.
     */
    private fun updateSurveyStep(fragment: SubscriptionCancellationSurveyFragment, step: Int) {
        val showStepIndicator = step in (2..5)
        val showSubtitle = step == 1 || step == 6 || step == 7
        val showInput = step == 4 || step == 5
        val showCta = step != 2 && step != 3
        val showReasons = step == 2 || step == 3
        val showSuccess = step == 7
        val textAlign = if (showSuccess) View.TEXT_ALIGNMENT_VIEW_START else View.TEXT_ALIGNMENT_CENTER
        val subscriptionSurveyUI = SubscriptionSurveyUI.values().find { it.step == step }

        fragment.binding.apply {
            subscriptionCancellationSurveyStepIndicator.visibility = if (showStepIndicator) View.VISIBLE else View.GONE
            subscriptionCancellationSurveySubtitle.visibility = if (showSubtitle) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyRecyclerView.visibility = if (showReasons) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyEditText.visibility = if (showInput) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyCTA.visibility = if (showCta) View.VISIBLE else View.GONE
            // The CTA starts disabled on the input steps 4 and 5.
            subscriptionCancellationSurveyCTA.isEnabled = !showInput
            subscriptionCancellationSurveyStepsContainer.visibility = if (showSuccess) View.VISIBLE else View.GONE
            // The warning is hidden on every step first, so only step 7 with an APP_STORE plan
            // shows it again below.
            subscriptionCancellationSurveyWarning.visibility = View.GONE
            subscriptionCancellationSurveyDontCancel.visibility = if (showSuccess) View.VISIBLE else View.GONE
            subscriptionCancellationSurveyTitle.textAlignment = textAlign
            subscriptionCancellationSurveySubtitle.textAlignment = textAlign


            // A step with no matching SubscriptionSurveyUI keeps the previous title, subtitle and
            // CTA text, and the input is not cleared.
            if (subscriptionSurveyUI != null) {
                // The indicator counts from step 2, so step 2 maps to 0 and step 5 to 3.
                subscriptionCancellationSurveyStepIndicator.setStep(step - 2)
                subscriptionCancellationSurveyTitle.setText(subscriptionSurveyUI.titleRes)
                // Cleared first so that steps 4 and 5 get only their stored feedback below, and
                // other steps show an empty field.
                subscriptionCancellationSurveyEditText.text?.clear()
                subscriptionSurveyUI.subtitleRes?.let { subscriptionCancellationSurveySubtitle.setText(it) }
                subscriptionSurveyUI.ctaRes?.let { subscriptionCancellationSurveyCTA.setText(it) }
            }

            // A new adapter is built on each call for steps 2 and 3; every other step detaches the
            // list's adapter.
            subscriptionCancellationSurveyRecyclerView.adapter = when (step) {
                2 -> CancelReasonAdapter(kotlin.collections.n_2.y1(SubscriptionSurvey.CancelReason.values()), fragment.viewModel.cancelReasons, fragment)
                3 -> MainBenefitAdapter(kotlin.collections.n_2.y1(SubscriptionSurvey.MainBenefit.values()), fragment.viewModel.mainBenefits, fragment)
                else -> null
            }
            when (step) {
                4 -> subscriptionCancellationSurveyEditText.setText(fragment.viewModel.missingBenefitsFeedback)
                5 -> subscriptionCancellationSurveyEditText.setText(fragment.viewModel.reasonFollowUpFeedback)
            }

            // Runs after the SurveyUI texts, so the plan's steps and button text win on step 7.
            // With no selected plan the earlier texts stay.
            if (step == 7) {
                (fragment.viewModel.selectedPlan.value as SubscriptionPlan?)?.let { selectedPlan ->
                    subscriptionCancellationSurveyStepsText.setText(selectedPlan.stepsText)
                    subscriptionCancellationSurveyCTA.setText(selectedPlan.buttonText)
                    when (selectedPlan.provider) {
                        SubscriptionProvider.APP_STORE -> subscriptionCancellationSurveyWarning.visibility = View.VISIBLE
                        SubscriptionProvider.WEB_PAYMENTS -> {
                            val dynamicText = fragment.context?.getString(selectedPlan.stepsText)
                            // The URL is underlined from its first character to its end. The
                            // prefix has 9 characters, so the span starts at 9.
                            // INCLUSIVE_EXCLUSIVE extends it to text inserted at its start but not
                            // at its end.
                            subscriptionCancellationSurveyStepsText.text = SpannableStringBuilder("1.\tGo to ").apply {
                                val span = UnderlineSpan()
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
     * Kind 5 reloads community search results; every other kind refreshes the home screen.
     */
    override fun onRefresh() {
        when (kind) {
            5 -> {
                val fragment = target as CommunitySearchFragment
                // With no current data source nothing is reloaded.
                fragment.viewModel.searchResults.dataSource?.invalidate()
            }
            else -> {
                val fragment = target as HomeFragment
                fragment.viewModel.refresh()
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment

        // Ignores kind; the review is requested with the DEBUG context.
        fragment.reviewManager.requestReview(androidx.compose.animation.core.m_2.u(fragment), ReviewContext.DEBUG, "")
        return true
    }

    override fun updateFrameRate(defaultDisplay: Display?) {
        val helper = target as VideoFrameHelper
        if (defaultDisplay != null) {
            // Duration of one refresh in nanoseconds: at 60 Hz, 1e9 / 60 gives 16,666,666, and the
            // reported value is 80% of it, 13,333,332. Multiplying before dividing keeps the
            // integer precision.
            helper.frameRate = (1E09 / defaultDisplay.refreshRate).toLong()
            helper.reportedFrameRate = helper.frameRate * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Both fields get the same fixed value when the display is unavailable.
            helper.frameRate = -9223372036854775807L
            helper.reportedFrameRate = -9223372036854775807L
        }
    }

    /**
     * Returns true only when the task succeeded, even if deleting the report file then fails. A
     * failed task logs its exception, keeps the file and returns false.
     */
    override fun onReportEnqueued(task: CancelToken): Any {
        if (task.isSuccessful()) {
            val report = task.getResult() as com.google.firebase.crashlytics.internal.common.z_2
            val logger = androidx.compose.material.x.a
            logger.n("Crashlytics report successfully enqueued to DataTransport: ${report.c()}")
            val reportFile: File = report.b()
            if (reportFile.delete()) {
                logger.n("Deleted report file: ${reportFile.path}")
            } else {
                logger.D("Crashlytics could not delete report file: ${reportFile.path}", null)
            }
            return true
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.getException()
            )
        }
        return false
    }
}
