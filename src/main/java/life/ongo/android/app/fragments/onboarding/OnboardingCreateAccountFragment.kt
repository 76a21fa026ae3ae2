/*
 * Runs the sign-up screen of onboarding. It collects first name, last name, email, password and a
 * terms checkbox, and keeps the create button enabled only while AccountFormRules accepts every
 * field and the box is checked. On submit, a coroutine in lifecycleScope runs on the IO
 * dispatcher: it checks the form again, asks authUtil whether the email is free, then sends a
 * SignUpRequest. setLoading moves to the main thread for each view change. Every failure shows one
 * errorDialogs entry, chosen by index, and clears the loading state.
 */
package life.ongo.android.app.fragments.onboarding

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.lifecycleScope

import databinding.FragmentOnboardingCreateAccountBinding

import com.running.android.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity as MainActivity
import life.ongo.android.app.utils.AccountFormRules
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.TextUtil

import verification.InputVerifiers

import requests.SignUpRequest

import logging.Logger

/**
 * Relies on OnboardingBaseFragment for refreshContent, validateInput, updatePoweredByLogo and
 * showOnboardingAlert, and for the TextWatcher that refreshContent passes as this.
 */
class OnboardingCreateAccountFragment : OnboardingBaseFragment() {

    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentOnboardingCreateAccountBinding

    /**
     * The order is a contract with showErrorDialog: index 0 is an invalid form, 1 is an email
     * already in use, 2 is any other sign-up failure. Each Pair holds a title resource id and a
     * description resource id.
     */
    private val errorDialogs = listOf(
        Pair(
            R.string.onboarding_create_account_dialog_form_invalid_title,
            R.string.onboarding_create_account_dialog_form_invalid_desc,
        ),
        Pair(
            R.string.onboarding_create_account_dialog_email_unavailable_title,
            R.string.onboarding_create_account_dialog_email_unavailable_desc,
        ),
        Pair(
            R.string.onboarding_create_account_dialog_error_title,
            R.string.onboarding_create_account_dialog_error_desc,
        )
    )

    //region variable declarations
    lateinit var authUtil: AuthUtil
    //endregion

    //region overridden methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentOnboardingCreateAccountBinding.inflate(inflater, container, false)

        // Load auth util instance
        authUtil = (OGApplication.ogComponent as app.di.AppComponent).authUtilProvider.get()

        // Click listeners
        binding.createAccountButton.setOnClickListener { onCreateAccountSelected() }

        // The disclaimer format string receives both link labels, so the same label strings can be
        // searched for below to place the spans.
        val termsText = getString(R.string.onboarding_tos)
        val privacyPolicyText = getString(R.string.onboarding_pp)
        val disclaimerText = getString(R.string.onboarding_disclaimer, termsText, privacyPolicyText)

        val termsIndex = disclaimerText.indexOf(termsText)
        val endOfTermsIndex = termsIndex + termsText.length

        val privacyPolicyIndex = disclaimerText.indexOf(privacyPolicyText)
        val endOfPrivacyPolicy = privacyPolicyIndex + privacyPolicyText.length

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing if text is inserted at its edges.
        // Each label gets both a link span and a bold span over the same range.
        val styledText = SpannableStringBuilder(disclaimerText)
        styledText.setSpan(URLSpan("https://api.app.example/tos"), termsIndex, endOfTermsIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.setSpan(StyleSpan(Typeface.BOLD), termsIndex, endOfTermsIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        styledText.setSpan(URLSpan("https://api.app.example/privacy"), privacyPolicyIndex, endOfPrivacyPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.setSpan(StyleSpan(Typeface.BOLD), privacyPolicyIndex, endOfPrivacyPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        TextUtil.removeLinkUnderlines(styledText)

        binding.tosCheckBox.text = styledText
        // Without LinkMovementMethod, URLSpan taps would not open the links. Tapping a link this
        // way does not toggle the checkbox.
        binding.tosCheckBox.movementMethod = LinkMovementMethod.getInstance()

        // Checking or unchecking the box recomputes the button state, because acceptance is one of
        // the submit conditions.
        binding.tosCheckBox.setOnCheckedChangeListener { _, _ -> validateInput() }
        updatePoweredByLogo(binding.onboardingCreateAccountPoweredByOngo, null)

        return binding.root
    }

    /**
     * Hides the support action bar on every resume, since another screen may have shown it again,
     * and records the screen view for analytics.
     */
    override fun onResume() {
        super.onResume()

        (activity as? AppCompatActivity)?.supportActionBar?.hide()
        AnalyticsTracker.trackScreen("signup", null)
    }

    /**
     * Wires each input to this fragment as a text watcher and gives it a verifier and an error
     * message. Both name fields share the empty-field message.
     */
    override fun refreshContent() {
        val formEmptyError = getString(R.string.onboarding_create_account_error_empty)
        val formEmailError = getString(R.string.onboarding_create_account_error_email)
        val formPasswordError = getString(R.string.onboarding_create_account_error_password)

        binding.firstNameInput.editText.addTextChangedListener(this)
        binding.firstNameInput.setVerifier(InputVerifiers.Required)
        binding.firstNameInput.setErrorDescription(formEmptyError)

        binding.lastNameInput.editText.addTextChangedListener(this)
        binding.lastNameInput.setVerifier(InputVerifiers.Required)
        binding.lastNameInput.setErrorDescription(formEmptyError)

        binding.emailInput.editText.addTextChangedListener(this)
        binding.emailInput.setVerifier(InputVerifiers.Email)
        binding.emailInput.setErrorDescription(formEmailError)

        binding.passwordInput.editText.addTextChangedListener(this)
        binding.passwordInput.setVerifier(InputVerifiers.Password)
        binding.passwordInput.setErrorDescription(formPasswordError)
    }

    /**
     * The button is enabled only when all five conditions hold. For example, valid fields with the
     * box unchecked leave it disabled. The && chain stops at the first failing check.
     */
    override fun validateInput() {
        val firstName = binding.firstNameInput.editText.text.toString()
        val lastName = binding.lastNameInput.editText.text.toString()
        val email = binding.emailInput.editText.text.toString()
        val password = binding.passwordInput.editText.text.toString()
        val isTosAccepted = binding.tosCheckBox.isChecked

        val isSubmittable = AccountFormRules.isNotBlank(firstName) && AccountFormRules.isNotBlank(lastName) && AccountFormRules.isValidEmail(email) && AccountFormRules.isValidPassword(password) && isTosAccepted
        binding.createAccountButton.isEnabled = isSubmittable
    }
    //endregion

    companion object {

        /**
         * This is called when the user presses the
         * 'Create Account' button. It first checks
         * if the user has filled out all fields,
         * then checks if the email is available,
         * then creates a sign up request and sends
         * it to authUtil to create an account.
         * If successful, open MainActivity,
         * otherwise show an error alert dialog.
         */
        //region create account button methods
        private fun OnboardingCreateAccountFragment.onCreateAccountSelected() {
            // The IO dispatcher keeps the authUtil calls off the main thread. The job is cancelled
            // when the fragment's lifecycle is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                // Runs first so the button is disabled before any network work starts.
                setLoading(true)

                binding.apply {
                    val firstName = firstNameInput.editText.text.toString()
                    val lastName = lastNameInput.editText.text.toString()
                    val email = emailInput.editText.text.toString()
                    val password = passwordInput.editText.text.toString()
                    val isTosAccepted = tosCheckBox.isChecked

                    // Repeats the form checks at submit time. Any failure shows dialog 0 and ends
                    // the coroutine without contacting authUtil.
                    if (firstName.isBlank()
                        || lastName.isBlank()
                        || !AccountFormRules.isValidEmail(email)
                        || !AccountFormRules.isValidPassword(password)
                        || !isTosAccepted) {
                        showErrorDialog(0)
                        setLoading(false)
                        return@launch
                    }

                    // A taken email shows dialog 1, and no sign-up request is sent.
                    if (!authUtil.isEmailAvailable(email)) {
                        showErrorDialog(1)
                        setLoading(false)
                        return@launch
                    }

                    val signUpRequest = SignUpRequest(firstName, lastName, email, password)
                    // On success it opens MainActivity and finishes the current activity, so Back
                    // does not return to onboarding. Loading is not cleared because the screen is
                    // leaving.
                    if (authUtil.signUp(signUpRequest)) {
                        AnalyticsTracker.trackEvent("signup-success", null)
                        Logger.log("Account created!")
                        startActivity(Intent(context, MainActivity::class.java))
                        activity?.finish()
                        return@launch
                    }
                }

                // Reached only when signUp returns false.
                onSignupError()
            }
        }

        /**
         * Records a fixed error message in analytics and the log, shows dialog 2, then re-enables
         * the form.
         */
        private suspend fun OnboardingCreateAccountFragment.onSignupError() {
            AnalyticsTracker.trackEvent("signup-error", mapOf("error" to "Error creating account!"))
            Logger.e("Error creating account!")
            showErrorDialog(2)
            setLoading(false)
        }
        //endregion

        private suspend fun OnboardingCreateAccountFragment.showErrorDialog(index: Int) {
            // An index outside 0..2 throws IndexOutOfBoundsException.
            val (title, description) = errorDialogs[index]
            showOnboardingAlert(context, title, description)
        }

        /**
         * This shows or hides the
         * loading indicator.
         */
        private suspend fun OnboardingCreateAccountFragment.setLoading(isLoading: Boolean) = withContext(Dispatchers.Main.immediate) {
            // Main.immediate skips redispatching when the caller is already on the main thread, so
            // view changes happen directly.
            val visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.loadingIndicator.visibility = visibility
            // When loading ends, the button returns to the state the form allows. A still-valid
            // form is re-enabled so the user can retry.
            validateInput()
            // While loading the button stays off, so a second tap sends nothing.
            if (isLoading) binding.createAccountButton.isEnabled = false
        }
    }
}
