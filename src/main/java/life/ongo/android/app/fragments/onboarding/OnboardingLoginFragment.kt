/*
 * Shows the onboarding login screen: it inflates the layout, takes AuthUtil from the application
 * component, and wires the back, register, forgot-password and submit actions. Tapping the login
 * button, or pressing done, next or previous on the keyboard, reads both fields and starts
 * onLoginSelected on a background coroutine. That coroutine shows the spinner and calls
 * authUtil.login, then either opens MainActivity and finishes the host activity or passes the code
 * to onLoginError. validateInput enables the button and logs an analytics event for the first
 * failing field, and it runs again before and after each attempt.
 */
package life.ongo.android.app.fragments.onboarding

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.core.text.inSpans
import androidx.databinding.DataBindingUtil
import com.running.android.R
import databinding.FragmentOnboardingLoginBinding
import app.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity as MainActivity
import life.ongo.android.app.models.local.auth.OGLoginResponseCode
import life.ongo.android.app.utils.AccountFormRules
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.TextUtil
import requests.LoginRequest
import verification.LoginVerifiers

class OnboardingLoginFragment: OnboardingBaseFragment() {

    /**
     * Set in onCreateView. refreshContent, validateInput and the login path all read it, so none
     * of them may run before the view is created.
     */
    lateinit var binding: FragmentOnboardingLoginBinding

    lateinit var authUtil: AuthUtil

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_onboarding_login, container, false
        )
        (OGApplication.ogComponent as AppComponent).apply {
            authUtil = authUtilProvider.get()
        }

        (activity as? AppCompatActivity)?.supportActionBar?.hide()

        binding.onboardingLoginBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // The field text is read here on the main thread. Only the captured strings pass to the
        // Default-dispatcher coroutine, which belongs to lifecycleScope and is cancelled along
        // with it.
        binding.onboardingLoginButton.setOnClickListener {
            val email = binding.onboardingLoginEmail.editText.text.toString()
            val password = binding.onboardingLoginPassword.editText.text.toString()

            lifecycleScope.launch(Dispatchers.Default) {
                onLoginSelected(email, password)
            }
        }

        val titleColor = requireContext().getColor(R.color.colorPrimaryAction)

        val firstTitle = getString(R.string.onboarding_login_register_title)
        val secondTitle = getString(R.string.onboarding_login_register_cta)

        val stringBuilder = SpannableStringBuilder()
        // inSpans returns the builder, so the chain yields the bold title, an unstyled space, then
        // the call-to-action in the action color, as in "Title CTA".
        stringBuilder.inSpans(StyleSpan(Typeface.BOLD)) {
            append(firstTitle)
        }.append(" ").inSpans(ForegroundColorSpan(titleColor)) {
            append(secondTitle)
        }

        binding.onboardingLoginRegister.text = stringBuilder
        binding.onboardingLoginRegister.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.onboardingLoginForgot.setOnClickListener(app.click.ClickDispatcher(this, 3))

        val tos = getString(R.string.onboarding_tos)
        val privacy = getString(R.string.onboarding_pp)

        val disclaimerString = getString(R.string.onboarding_login_disclaimer, tos, privacy)
        // Each span range comes from the first occurrence of the inserted string in the formatted
        // disclaimer. For example, a tos string of length 5 found at index 20 covers 20 to 25,
        // with the end exclusive.
        val tosStart = disclaimerString.indexOf(tos)
        val tosEnd = tosStart + tos.length

        val privacyStart = disclaimerString.indexOf(privacy)
        val privacyEnd = privacyStart + privacy.length

        val spannableString = SpannableStringBuilder(disclaimerString)
        spannableString.setSpan(URLSpan("https://api.app.example/tos"), tosStart, tosEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), tosStart, tosEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(URLSpan("https://api.app.example/privacy"), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        TextUtil.removeLinkUnderlines(spannableString)

        binding.onboardingLoginDisclaimer.apply {
            text = spannableString
            // The URLSpans only respond to taps because of LinkMovementMethod; without it the
            // links are drawn but do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }

        updatePoweredByLogo(binding.onboardingLoginPoweredByLogo)

        return binding.root
    }


    override fun refreshContent() {
        val emailErrorString = getString(R.string.onboarding_create_account_error_email)
        val generalError = getString(R.string.onboarding_create_account_error_empty)

        with(binding) {
            onboardingLoginEmail.apply {
                editText.addTextChangedListener(this@OnboardingLoginFragment)
                setErrorDescription(emailErrorString)
                setVerifier(LoginVerifiers.EmailVerifier)
            }

            onboardingLoginPassword.apply {
                editText.addTextChangedListener(this@OnboardingLoginFragment)
                setErrorDescription(generalError)
                setVerifier(LoginVerifiers.PasswordVerifier)
            }

            // Submits the form from the keyboard's action key
            onboardingLoginPassword.editText.setOnEditorActionListener { _, actionId, _ ->
                if (listOf(
                        EditorInfo.IME_ACTION_DONE,
                        EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_PREVIOUS).contains(actionId)) {
                    // Reuses the button's click handler, so the keyboard path reads the fields and
                    // logs in the same way a tap does.
                    onboardingLoginButton.performClick()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackScreen("login", null)
    }

    private suspend fun onLoginSelected(email: String, password: String) {
        // This runs on Dispatchers.Default, so the UI changes move to the main thread; immediate
        // skips the extra dispatch when the code is already there.
        withContext(Dispatchers.Main.immediate) {
            with(binding) {
                onboardingLoginLoading.visibility = View.VISIBLE
                validateInput()
            }
        }

        // Any code other than SUCCESS is treated as an error and passed on unchanged.
        when(val response = authUtil.login(LoginRequest(email, password))) {
            OGLoginResponseCode.SUCCESS -> {
                logging.Logger.log("Logged in!")
                // If the fragment is detached, context is null and the method returns without
                // navigating or finishing.
                startActivity(Intent(context ?: return, MainActivity::class.java))
                // Finishing the host activity means pressing back after a successful login does
                // not return to this screen.
                activity?.finish()
            } else -> {
                onLoginError(response)
            }
        }
    }

    suspend fun onLoginError(errorCode: OGLoginResponseCode) {
        logging.Logger.e("Error logging in!")

        showOnboardingAlert(context = context, errorCode.titleStrRes, errorCode.messageStrRes)

        life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("login-user-error-invalid-password", null)

        // Hides the spinner and re-runs validation so the button state matches the fields again.
        withContext(Dispatchers.Main.immediate) {
            binding.onboardingLoginLoading.visibility = View.GONE
            validateInput()
        }
    }

    override fun validateInput() {
        val email = binding.onboardingLoginEmail.editText.text.toString()
        val password = binding.onboardingLoginPassword.editText.text?.toString() ?: ""

        // && stops at a blank email, so AccountFormRules.isValidEmail only receives non-blank text.
        val isEmailValid = email.isNotBlank() && AccountFormRules.isValidEmail(email)
        val isPasswordValid = password.isNotBlank()

        val shouldEnable = isEmailValid && isPasswordValid

        // Only the first failing check is tracked. A blank email logs missing-email even when the
        // password is also blank. A valid email with the password "   " logs missing-password and
        // leaves the button disabled.
        when {
            email.isBlank() -> {
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("login-user-error-missing-email", null)
            }
            !isEmailValid -> {
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("login-user-error-invalid-email", null)
            }
            !isPasswordValid -> {
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("login-user-error-missing-password", null)
            }
        }

        binding.onboardingLoginButton.isEnabled = shouldEnable
    }
}
