/*
 * Lets a user request a password-reset email during onboarding. The submit button calls
 * onSubmitSelected, which reads the email on an IO coroutine and either shows a dialog picked by
 * index from messages or calls authUtil.resetPassword. On success, onSubmitSuccessful switches the
 * screen to a submitted state on the main thread and makes the subtitle call back into resubmit
 * with the same email. authUtil must be assigned in onCreateView before either request path runs,
 * and every outcome is also sent to AnalyticsTracker with the email.
 */
package life.ongo.android.app.fragments.onboarding

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.running.android.R
import databinding.FragmentOnboardingForgotPasswordBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.ongo.android.app.OGApplication
import life.ongo.android.app.utils.AccountFormRules
import life.ongo.android.app.utils.AuthUtil

class OnboardingForgotPasswordFragment : OnboardingBaseFragment() {

    /**
     * Assigned from the application component in onCreateView; both onSubmitSelected and resubmit
     * call resetPassword on it.
     */
    lateinit var authUtil: AuthUtil

    private lateinit var binding : FragmentOnboardingForgotPasswordBinding
    /**
     * Title and description string pairs looked up by showMessageDialog: 0 is missing email, 1 is
     * invalid email, 2 is request failed and 3 is resent, so this order must match the indices
     * used at the call sites.
     */
    private val messages = listOf(
        (Pair(R.string.onboarding_forgot_password_dialog_missing_title,
                R.string.onboarding_forgot_password_dialog_missing_desc)),
        (Pair(R.string.onboarding_forgot_password_dialog_invalid_title,
                R.string.onboarding_forgot_password_dialog_invalid_desc)),
        (Pair(R.string.onboarding_forgot_password_dialog_error_title,
                R.string.onboarding_forgot_password_dialog_error_desc)),
        (Pair(R.string.onboarding_forgot_password_dialog_resent_title,
                R.string.onboarding_forgot_password_dialog_resent_desc))
    )

    fun onSubmitSelected() {

        lifecycleScope.launch(Dispatchers.IO) {

            // If editText is null, the safe call yields null and toString turns it into the text
            // "null", which is not blank and so goes on to the email check.
            val email = binding.emailLayout.editText?.text.toString()
            val info = mapOf("email" to email)

            // Blank input is tested before validity, so an empty field gets the missing-email
            // dialog (index 0) rather than the invalid one (index 1).
            if (email.isBlank()){
                showMessageDialog(0)
                AnalyticsTracker.trackEvent("forgot-password-user-error-missing-info", info)
            }
            // Checks that the email address is valid
            else if (AccountFormRules.isValidEmail(email))  {

                // A true result switches to the submitted state; false shows dialog 2 and records
                // the failure event.
                val result = authUtil.resetPassword(email)

                if (result) {
                    onSubmitSuccessful(email)
                }
                else {
                    showMessageDialog(2)
                    AnalyticsTracker.trackEvent("forgot-password-fail", info)
                }
            }
            else {
                showMessageDialog(1)
                AnalyticsTracker.trackEvent("forgot-password-user-error-invalid-email", info)
            }
        }

    }

    /**
     * messageIndex must be 0..3. Any other value throws IndexOutOfBoundsException.
     */
    private suspend fun showMessageDialog(messageIndex: Int) {
        val message = messages[messageIndex]
        showOnboardingAlert(context, message.first, message.second)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_onboarding_forgot_password,
            container,
            false
        )

        /* DI - inject instance of the AuthUtil class */
        authUtil = (OGApplication.ogComponent as app.di.AppComponent).authUtilProvider.get()

        binding.buttonSubmit.setOnClickListener {

            onSubmitSelected()
        }

        updatePoweredByLogo(binding.onboardingForgotPoweredByOngo)

        return binding.root


    }

    override fun validateInput() {

        // Submit is enabled only while the current text passes the same email rule that
        // onSubmitSelected applies.
        binding.buttonSubmit.isEnabled = AccountFormRules.isValidEmail(binding.emailLayout.editText?.text.toString())
    }

    override fun refreshContent() {

        // Registers this fragment as the field's TextWatcher, so edits reach its text-change
        // callbacks.
        binding.emailLayout.editText?.addTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("forgot-password", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val focusTarget = binding.focusTarget
        // post defers the focus request to a later pass of the main thread instead of running it
        // inside onViewCreated.
        focusTarget.post { focusTarget.requestFocus() }

    }

    private suspend fun onSubmitSuccessful(email: String) {

        // UI work runs on the main thread because onSubmitSelected calls this from its IO
        // coroutine.
        withContext(Dispatchers.Main) {

            binding.title.setText(R.string.onboarding_forgot_password_submitted_title)

            val primaryColor = ContextCompat.getColor(binding.root.context, R.color.colorPrimaryAction)
            val resubmitInstructionText = getString(R.string.onboarding_forgot_password_submitted_subtitle)
            val resubmitActionText = getString(R.string.onboarding_forgot_password_resubmit)

            // Bold instructions, a space, then the resubmit text in the primary action colour; the
            // click listener is set on the whole subtitle view, not only on the coloured part.
            val subtitle: Spannable = SpannableStringBuilder()
                .bold{ append(resubmitInstructionText) }
                .append(" ")
                .color(primaryColor) { append(resubmitActionText) }

            binding.subtitle.text = subtitle
            // The email is passed in because the field is hidden below and can no longer be read
            // for a resend.
            binding.subtitle.setOnClickListener(ResubmitClickListener(this@OnboardingForgotPasswordFragment, email))

            // With the field and the button gone, the subtitle is the only way to send the request
            // again.
            binding.emailLayout.visibility = View.GONE

            binding.buttonSubmit.visibility = View.GONE

            AnalyticsTracker.trackEvent("forgot-password-success", mapOf("email" to email))
        }

    }

    /**
     * On success this shows dialog 3 instead of running onSubmitSuccessful again, because the
     * screen is already in the submitted state.
     */
    fun resubmit(email: String) {

        // Send the request, but don't revert any state from the success path, even if it fails.

        lifecycleScope.launch(Dispatchers.Main) {

            if (authUtil.resetPassword(email)) {
                showMessageDialog(3)
            }
            else {
                showMessageDialog(2)
                AnalyticsTracker.trackEvent("forgot-password-fail", mapOf("email" to email))

            }
        }
    }
}
