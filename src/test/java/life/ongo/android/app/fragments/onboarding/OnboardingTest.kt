/*
 * Robolectric tests drive the signed-out onboarding flow against the in-process server that
 * ServerApplication exposes, and check both the screens and what reached that server. Each test
 * starts OnboardingActivity through landingThen, which presses one landing button and waits until
 * the navigation controller reaches the expected destination. The type extension then fills
 * OGInput fields. Emails carry System.nanoTime() so that a user added in one test does not clash
 * with an address already on the server. Assertions read the next started activity, the enabled
 * state and dialogs, and also the server's recorded users, requests and password resets.
 */
package life.ongo.android.app.fragments.onboarding

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.running.android.R
import com.telvora.android.ui.input.OGInput
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import prefs.SecurePrefs

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingTest {
    /**
     * A getter rather than a stored value, so every access reads ServerApplication.server afresh
     * and follows whichever instance is current when the test body runs.
     */
    private val server get() = ServerApplication.server

    /** The onboarding landing of a signed-out start, with [button] pressed. */
    private fun landingThen(button: Int, destination: Int): OnboardingActivity {
        // Touching the application forces it to be created now, since LazyApplication ON defers
        // it, before the activity is built on top of it.
        RuntimeEnvironment.getApplication()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(button).performClick()
        // Navigation completes asynchronously. idleUntil reports whether the condition came true,
        // and the assert fails the test if the destination is never reached.
        assertTrue(idleUntil { onboarding.navController.currentDestination?.id == destination })
        return onboarding
    }

    /**
     * Sets the text on the input's inner EditText, so any text watchers attached to it run just as
     * they would when typing.
     */
    private fun OnboardingActivity.type(input: Int, text: String) = findViewById<OGInput>(input).editText.setText(text)

    /** The create-account form filled in for [email], terms not yet accepted. */
    private fun OnboardingActivity.fillCreateAccount(email: String) {
        type(R.id.firstNameInput, "Dee")
        type(R.id.lastNameInput, "Sprinter")
        type(R.id.emailInput, email)
        type(R.id.passwordInput, "long-enough")
    }

    @Test
    fun logInFromTheLandingOpensTheMainScreenSignedIn() {
        val user = server.addUser("login-${System.nanoTime()}@example.com", "secret-password", "Ada", "Runner")
        // From the landing, the secondary button leads to the login form, and the primary one
        // (used below) leads to account creation.
        val onboarding = landingThen(R.id.buttonSecondary, R.id.onboardingLoginFragment)
        onboarding.type(R.id.onboardingLoginEmail, user["email"] as String)
        onboarding.type(R.id.onboardingLoginPassword, "secret-password")
        onboarding.findViewById<View>(R.id.onboardingLoginButton).performClick()

        // A successful login is recognised by three things: onboarding finishing, OGActivity being
        // the next activity started, and the server's _id for the user being stored as userId in
        // the "auth" SecurePrefs.
        assertTrue(idleUntil { onboarding.isFinishing })
        assertEquals(OGActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertEquals(user["_id"], SecurePrefs.open("auth").getString("userId", null))
    }

    @Test
    fun createAccountFromTheLandingMakesTheAccountOnceTheFormAndTermsPass() {
        val email = "new-${System.nanoTime()}@example.com"
        val onboarding = landingThen(R.id.buttonPrimary, R.id.onboardingCreateAccountFragment)
        val button = onboarding.findViewById<View>(R.id.createAccountButton)
        onboarding.fillCreateAccount(email)
        // With every field filled but the terms box unchecked the button must stay disabled.
        // Checking the box alone then enables it.
        assertFalse(button.isEnabled)
        onboarding.findViewById<CheckBox>(R.id.tosCheckBox).isChecked = true
        assertTrue(button.isEnabled)

        button.performClick()
        assertTrue(idleUntil { onboarding.isFinishing })
        assertEquals(OGActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        // Looks the new account up by email on the server. first throws if no signup reached it,
        // which fails the test.
        assertEquals("Dee", server.users.first { it["email"] == email }["firstName"])
    }

    @Test
    fun createAccountWithATakenEmailKeepsTheButtonOffWhileCheckingThenSaysSoAndHidesTheLoading() {
        val email = "taken-${System.nanoTime()}@example.com"
        server.addUser(email, "secret-password", "Ada", "Runner")
        val onboarding = landingThen(R.id.buttonPrimary, R.id.onboardingCreateAccountFragment)
        val button = onboarding.findViewById<View>(R.id.createAccountButton)
        val loading = onboarding.findViewById<View>(R.id.loadingIndicator)
        onboarding.fillCreateAccount(email)
        onboarding.findViewById<CheckBox>(R.id.tosCheckBox).isChecked = true
        // The server answers once the checks below are done
        synchronized(server) {
            // While the server's monitor is held the reply cannot arrive. The loading indicator is
            // therefore visible and the button disabled for as long as the email check is pending.
            button.performClick()
            assertTrue(idleUntil { loading.visibility == View.VISIBLE })
            assertFalse(button.isEnabled)
        }

        // Once the lock is released the reply comes back. Both the error dialog showing and the
        // loading indicator hiding must hold in the same idle pass.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && loading.visibility == View.GONE })
        assertTrue(button.isEnabled)
        // The taken email stops the flow before signup, so no signup request may appear in the
        // server log.
        assertFalse(server.requests.contains("POST auth/signup"))
    }

    @Test
    fun aFieldTakenOffTheScreenAndPutBackStillTakesTyping() {
        val onboarding = landingThen(R.id.buttonSecondary, R.id.onboardingLoginFragment)
        val input = onboarding.findViewById<OGInput>(R.id.onboardingLoginEmail)
        val parent = input.parent as ViewGroup
        // Remembers the input's index so it can be re-inserted at the same place in its parent
        // after being detached.
        val at = parent.indexOfChild(input)
        parent.removeView(input)
        parent.addView(input, at)

        onboarding.type(R.id.onboardingLoginEmail, "back@example.com")
        // Detaching again and then reading the text shows the typed value is held by the input's
        // own EditText after a detach-reattach cycle, not only while it is attached.
        parent.removeView(input)
        assertEquals("back@example.com", input.editText.text.toString())
    }

    @Test
    fun forgotPasswordSendsTheResetAndResendsItFromTheSubtitle() {
        val email = "forgot-${System.nanoTime()}@example.com"
        server.addUser(email, "secret-password", "Ada", "Runner")
        val onboarding = landingThen(R.id.buttonSecondary, R.id.onboardingLoginFragment)
        onboarding.findViewById<View>(R.id.onboardingLoginForgot).performClick()
        assertTrue(idleUntil { onboarding.navController.currentDestination?.id == R.id.onboardingForgotPasswordFragment })
        onboarding.findViewById<TextInputLayout>(R.id.emailLayout).editText!!.setText(email)
        onboarding.findViewById<View>(R.id.buttonSubmit).performClick()
        // The server records one entry per reset sent. Exactly one matching entry means the submit
        // sent a single reset.
        assertTrue(idleUntil { server.passwordResets.count { it == email } == 1 })

        val subtitle = onboarding.findViewById<TextView>(R.id.subtitle)
        // The subtitle only gains a click listener once the first reset has gone out. Waiting on
        // it tells when a resend can be tapped, and the count must then reach two.
        assertTrue(idleUntil { subtitle.hasOnClickListeners() })
        subtitle.performClick()
        assertTrue(idleUntil { server.passwordResets.count { it == email } == 2 })
    }
}
