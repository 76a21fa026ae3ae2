/*
 * Lets the user change their password from settings with a current-password field and a
 * new-password field. validateInput enables the button only for a non-blank current password and a
 * new password that AccountFormRules accepts. A tap runs onChangePasswordSelected on an IO
 * coroutine, which checks the input again, calls authUtil.changePassword and switches to the main
 * thread for UI work. Success shows a toast and pops back, and failure shows an error dialog and
 * turns loading off. binding and authUtil are set in onCreateView, so it must run before
 * refreshContent or a tap uses them.
 */
package life.ongo.android.app.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.running.android.R
import databinding.FragmentChangePasswordBinding
import app.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.ongo.android.app.OGApplication
import life.ongo.android.app.fragments.onboarding.OnboardingBaseFragment
import life.ongo.android.app.utils.AccountFormRules
import life.ongo.android.app.utils.AuthUtil
import requests.ChangePasswordRequest

class ChangePasswordFragment : OnboardingBaseFragment() {

    lateinit var binding: FragmentChangePasswordBinding
    lateinit var authUtil: AuthUtil

    companion object{
        /**
         * Index into errorMessages: 0 picks the missing-input pair, and 1, used as a literal
         * below, picks the failure pair.
         */
        const val MISSING_INPUT_ERROR = 0
    }

    /**
     * Pairs of string resources, title first and description second, which showErrorDialog reads
     * by index.
     */
    val errorMessages = listOf(
        Pair(
            R.string.settings_change_pwd_dialog_missing_title,
            R.string.settings_change_pwd_dialog_missing_desc
        ),
        Pair(
            R.string.settings_change_pwd_dialog_error_title,
            R.string.settings_change_pwd_dialog_error_desc
        )
    )

    private fun onChangePasswordSelected() {
        // Work starts on IO so the network call stays off the main thread, and each UI step
        // switches back through withContext.
        lifecycleScope.launch(Dispatchers.IO) {
            setLoading(true)
            val currentPw = binding.onboardingChangePasswordCurrentPassword.editText.text.toString()
            val newPw = binding.onboardingChangePasswordNewPassword.editText.text.toString()

            // Repeats the button's own rule, so a tap that lands after the text has changed still
            // cannot send bad input.
            if (currentPw.isBlank() || !AccountFormRules.isValidPassword(newPw)) {
                AnalyticsTracker.trackEvent("change-password-user-error", null)
                showErrorDialog(MISSING_INPUT_ERROR)
                setLoading(false)
                return@launch
            }

            val changePasswordRequest = ChangePasswordRequest(currentPw, newPw)

            // Update password api call.
            when (authUtil.changePassword(changePasswordRequest)) {
                // Loading is not turned off here because the fragment pops itself off the back
                // stack right after.
                true -> {
                    withContext(Dispatchers.Main.immediate) {
                        AnalyticsTracker.trackEvent("change-password-success", null)
                        Toast.makeText(
                            requireContext(),
                            R.string.settings_change_pwd_successful,
                            Toast.LENGTH_LONG
                        ).show()
                        androidx.navigation.fragment.NavHostFragment.findNavController(this@ChangePasswordFragment).popBackStack()
                    }
                }
                // This branch stays on the IO dispatcher, and setLoading(false) then sets the
                // button from the fields again through validateInput.
                false -> {
                    AnalyticsTracker.trackEvent("change-password-fail", null)
                    showErrorDialog(1)
                    setLoading(false)
                }
            }
        }
    }

    private suspend fun setLoading(
        isLoading: Boolean
    ) {
        withContext(Dispatchers.Main.immediate) {
            binding.onboardingChangePasswordProgress.visibility =
                if (isLoading) View.VISIBLE else View.GONE
            // validateInput first sets the button from the fields, then loading overrides it; e.g.
            // on setLoading(false) with both fields valid, the button comes back enabled.
            validateInput()
            // While loading the button stays off, so a second tap sends nothing.
            if (isLoading) binding.onboardingChangePasswordButton.isEnabled = false
        }
    }

    private suspend fun showErrorDialog(
        whichIndex: Int
    ) {
        // An index outside 0..1 throws IndexOutOfBoundsException.
        val (title, msg) = errorMessages[whichIndex]
        showOnboardingAlert(context, title, msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_change_password,
            container,
            false
        )

        // The cast assumes ogComponent is an AppComponent and throws ClassCastException otherwise.
        authUtil = (OGApplication.ogComponent as AppComponent).authUtilProvider.get()

        updatePoweredByLogo(binding.onboardingChangePasswordPoweredByOngo, null)

        return binding.root
    }

    override fun refreshContent() {
        // The fragment itself is registered as the text watcher for both fields.
        binding.onboardingChangePasswordCurrentPassword.editText.addTextChangedListener(this)
        binding.onboardingChangePasswordNewPassword.editText.addTextChangedListener(this)
        binding.onboardingChangePasswordButton.setOnClickListener {
            onChangePasswordSelected()
        }
    }

    override fun validateInput() {
        val passwordOld = binding.onboardingChangePasswordCurrentPassword.editText.text.toString()
        val passwordNew = binding.onboardingChangePasswordNewPassword.editText.text.toString()
        binding.onboardingChangePasswordButton.isEnabled = AccountFormRules.isNotBlank(passwordOld) && AccountFormRules.isValidPassword(passwordNew)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("change-password", null)
    }
}
