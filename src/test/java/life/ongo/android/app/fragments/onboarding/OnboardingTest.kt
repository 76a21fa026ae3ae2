package life.ongo.android.app.fragments.onboarding

import android.view.View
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import prefs.SecurePrefs

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingTest {
    private val server get() = ServerApplication.server

    /** The onboarding landing of a signed-out start, with [button] pressed. */
    private fun landingThen(button: Int, destination: Int): OnboardingActivity {
        RuntimeEnvironment.getApplication()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(button).performClick()
        assertTrue(idleUntil { onboarding.navController.currentDestination?.id == destination })
        return onboarding
    }

    private fun OnboardingActivity.type(input: Int, text: String) = findViewById<OGInput>(input).editText.setText(text)

    @Test
    fun logInFromTheLandingOpensTheMainScreenSignedIn() {
        val user = server.addUser("login-${System.nanoTime()}@example.com", "secret-password", "Ada", "Runner")
        val onboarding = landingThen(R.id.buttonSecondary, R.id.onboardingLoginFragment)
        onboarding.type(R.id.onboardingLoginEmail, user["email"] as String)
        onboarding.type(R.id.onboardingLoginPassword, "secret-password")
        onboarding.findViewById<View>(R.id.onboardingLoginButton).performClick()

        assertTrue(idleUntil { onboarding.isFinishing })
        assertEquals(OGActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertEquals(user["_id"], SecurePrefs.open("auth").getString("userId", null))
    }

    @Test
    fun createAccountFromTheLandingMakesTheAccountOnceTheFormAndTermsPass() {
        val email = "new-${System.nanoTime()}@example.com"
        val onboarding = landingThen(R.id.buttonPrimary, R.id.onboardingCreateAccountFragment)
        val button = onboarding.findViewById<View>(R.id.createAccountButton)
        onboarding.type(R.id.firstNameInput, "Dee")
        onboarding.type(R.id.lastNameInput, "Sprinter")
        onboarding.type(R.id.emailInput, email)
        onboarding.type(R.id.passwordInput, "long-enough")
        assertFalse(button.isEnabled)
        onboarding.findViewById<CheckBox>(R.id.tosCheckBox).isChecked = true
        assertTrue(button.isEnabled)

        button.performClick()
        assertTrue(idleUntil { onboarding.isFinishing })
        assertEquals(OGActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertEquals("Dee", server.users.first { it["email"] == email }["firstName"])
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
        assertTrue(idleUntil { server.passwordResets.count { it == email } == 1 })

        val subtitle = onboarding.findViewById<TextView>(R.id.subtitle)
        assertTrue(idleUntil { subtitle.hasOnClickListeners() })
        subtitle.performClick()
        assertTrue(idleUntil { server.passwordResets.count { it == email } == 2 })
    }
}
