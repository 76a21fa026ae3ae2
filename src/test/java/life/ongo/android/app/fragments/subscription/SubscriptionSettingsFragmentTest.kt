/*
 * Walks the whole cancellation flow for a Play Store subscriber: the settings screen, the
 * confirmation page, the survey, the answers the server receives, the hand-off to Google Play and
 * reopening the sheet. The sheet hosts its own navigation container, so its pages are found
 * through the sheet's child fragment manager instead of the main host. The survey moves forward by
 * a click on its call-to-action or a row, followed by idling the main looper. The view model's
 * step and request id let the test check its position and find the survey on the server.
 */
package life.ongo.android.app.fragments.subscription

import android.os.Looper
import android.widget.RadioButton
import com.running.android.R
import life.ongo.android.app.MainScreen.host
import life.ongo.android.app.MainScreen.rows
import life.ongo.android.app.MainScreen.shown
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.fragments.settings.open
import life.ongo.android.app.fragments.settings.startOnSettings
import life.ongo.android.app.globals.OGFeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubscriptionSettingsFragmentTest {
    @Test
    fun cancellingAPlayStoreSubscriptionSendsTheSurveyAndOpensPlayAndASurveyOpenedAgainStartsEmpty() {
        // The subscription and the flag must be on the server before the screen opens, so that the
        // screen offers to cancel.
        val user = ServerApplication.signInNextStart("subscriber@example.com")
        ServerApplication.server.subscriptions.add(user["_id"] as String)
        ServerApplication.server.featureFlags[OGFeatureFlags.SUBSCRIPTION_CANCELLATION.id] = true
        val main = startOnSettings(email = "subscriber@example.com")
        main.open("subscription", R.id.subscriptionSettingsFragment)
        val settings = shown<SubscriptionSettingsFragment>(host(main))
        // The action text is waited for rather than read at once.
        assertTrue(idleUntil { settings.binding.settingsSubscriptionActionButton.text == "Cancel subscription" })

        settings.binding.settingsSubscriptionActionButton.performClick()
        val sheet = shown<SubscriptionCancellationDialogFragment>(host(main))
        val flow = sheet.childFragmentManager.findFragmentById(R.id.subscriptionCancelModalNavContainer)!!
        shown<SubscriptionConfirmationFragment>(flow).binding.subscriptionConfirmationContinue.performClick()
        shown<SubscriptionCancellationSurveyFragment>(flow)
        // Going back from the survey returns the flow to step 0, the confirmation page, which is
        // then passed again.
        sheet.binding.subscriptionCancelModalBack.performClick()
        assertEquals(0, sheet.viewModel.step)
        shown<SubscriptionConfirmationFragment>(flow).binding.subscriptionConfirmationContinue.performClick()
        val survey = shown<SubscriptionCancellationSurveyFragment>(flow)
        val cta = survey.binding.subscriptionCancellationSurveyCTA
        // Idling the main looper after each click lets its effect run before the next click.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        cta.performClick() // the intro
        idle()
        // Row 0 of the first question and row 1 of the next become the reason and main benefit
        // that are sent later.
        rows(survey.binding.subscriptionCancellationSurveyRecyclerView)[0].performClick()
        idle()
        rows(survey.binding.subscriptionCancellationSurveyRecyclerView)[1].performClick()
        idle()
        // After the intro and two choices the step is 4, and the call-to-action stays off until
        // text is typed.
        assertEquals(4, survey.viewModel.step)
        assertTrue(!cta.isEnabled)
        survey.binding.subscriptionCancellationSurveyEditText.setText("More races")
        cta.performClick()
        idle()
        survey.binding.subscriptionCancellationSurveyEditText.setText("Prices went up")
        cta.performClick()
        idle()
        // After both free-text answers, the call-to-action becomes the cancel confirmation.
        assertEquals("Cancel subscription", cta.text.toString())
        cta.performClick() // confirms
        idle()

        // The request id keys this survey in the server's records. The five fields sent map to the
        // two choices, the two texts and the user id.
        val request = survey.viewModel.requestId
        assertTrue(idleUntil { request in ServerApplication.server.cancellationSurveys })
        val sent = ServerApplication.server.cancellationSurveys[request]!!
        assertEquals(listOf("TOO_EXPENSIVE", "PROGRAMS", "More races", "Prices went up", user["_id"]),
            listOf(sent["reason"], sent["mainBenefit"], sent["missingBenefits"], sent["reasonFollowUp"], sent["userId"]))
        assertEquals("Open Google Play", cta.text.toString())
        cta.performClick()
        // The next click opens the Play Store's subscriptions page for this package.
        val play = shadowOf(main).nextStartedActivity
        assertEquals("com.android.vending", play.`package`)
        assertEquals("https://play.google.com/store/account/subscriptions?package=com.running.android", play.dataString)

        // Declining closes the sheet and leaves the subscription settings screen in place.
        survey.binding.subscriptionCancellationSurveyDontCancel.performClick()
        assertTrue(idleUntil { !sheet.isAdded })
        assertEquals(R.id.subscriptionSettingsFragment, main.navController.currentDestination?.id)

        // Reopening builds a new sheet whose survey must start with no reason selected, so the
        // first run's choices do not carry over.
        settings.binding.settingsSubscriptionActionButton.performClick()
        val again = shown<SubscriptionCancellationDialogFragment>(host(main))
        val flowAgain = again.childFragmentManager.findFragmentById(R.id.subscriptionCancelModalNavContainer)!!
        shown<SubscriptionConfirmationFragment>(flowAgain).binding.subscriptionConfirmationContinue.performClick()
        val surveyAgain = shown<SubscriptionCancellationSurveyFragment>(flowAgain)
        surveyAgain.binding.subscriptionCancellationSurveyCTA.performClick() // the intro
        idle()
        val reasons = rows(surveyAgain.binding.subscriptionCancellationSurveyRecyclerView)
        // The isNotEmpty check keeps an empty list from passing, since none is true for an empty
        // list.
        assertTrue(reasons.isNotEmpty() && reasons.none { it.findViewById<RadioButton>(R.id.accountSetupOptionRadioButton).isChecked })
    }
}
