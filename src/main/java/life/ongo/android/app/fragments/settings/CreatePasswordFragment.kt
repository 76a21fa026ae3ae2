/*
 * Lets the signed-in user set a new password, showing their avatar, name and email above a
 * password field and a confirmation field. The save button is enabled only while the password
 * passes AccountFormRules and both fields match; validateInput checks this, and it runs again
 * after every change to the loading state. Saving runs the change-password request on the IO
 * dispatcher and switches to the main dispatcher for view work. On success the fragment pops
 * itself off the back stack and shows a success snackbar. On failure it hides the loader and shows
 * an onboarding alert.
 */
package life.ongo.android.app.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.running.android.R
import databinding.FragmentCreatePasswordBinding
import imaging.ImageTransitions
import app.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.fragments.onboarding.OnboardingBaseFragment
import life.ongo.android.app.utils.AccountFormRules
import life.ongo.android.app.utils.AuthUtil
import requests.CreatePasswordRequest

class CreatePasswordFragment : OnboardingBaseFragment() {

    /**
     * Filled from the application component in onCreateView, so it is only usable after the view
     * has been created.
     */
    lateinit var authUtil: AuthUtil
    /**
     * Assigned in onCreateView; every other method reads views through it, so none of them may run
     * before the view is inflated.
     */
    lateinit var binding : FragmentCreatePasswordBinding

    /**
     * Starts on the IO dispatcher because changePassword is a blocking call, and sends each view
     * update back to the main thread.
     */
    fun onSavePassword() {
        lifecycleScope.launch(Dispatchers.IO) {
            setLoading(true)
            val newPassword = binding.password.text.toString()
            // A false result means the request failed; the form stays open so the user can try
            // again.
            if (authUtil.changePassword(CreatePasswordRequest(newPassword))) {
                // Navigation and snackbars must run on the main thread, so the success path leaves
                // the IO dispatcher here.
                withContext(Dispatchers.Main.immediate) {
                    // The pop happens before the snackbar is shown, and the snackbar is attached
                    // to the activity's top view so it stays visible after this fragment is gone.
                    findNavController().popBackStack()

                    (activity as? OGActivity)?.showSnackbar(
                        R.id.ogActivityTop,
                        getString(R.string.settings_create_pwd_successful),
                        dismissible = true,
                        icon = SnackbarIcon.SUCCESS,
                        duration = 5000)
                }
            } else {
                // Only the failure path hides the loader, because on success the fragment is
                // popped anyway.
                setLoading(false)
                showOnboardingAlert(context, R.string.settings_create_pwd_dialog_error_title, R.string.onboarding_create_account_dialog_error_desc)
            }
        }
    }

    /**
     * A suspend function because it switches to the main dispatcher itself, so it can be called
     * from the IO coroutine.
     */
    private suspend fun setLoading(isLoading: Boolean) {
        withContext(Dispatchers.Main.immediate) {
            binding.loading.visibility =  if (isLoading)  View.VISIBLE else View.GONE
            // Recomputes the save button's enabled state after each loading change.
            validateInput()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? {
        authUtil = (OGApplication.ogComponent as AppComponent).authUtilProvider.get()
        // attachToRoot is false because the fragment host adds the returned root view itself.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_password, group, false)

        // bind views
        Glide.with(binding.root).load(AuthUtil.user?.avatarUrl).placeholder(R.drawable.avatar_placeholder)
            .transition(ImageTransitions.defaultTransition()).centerCrop().into(binding.avatar)
        // Clips the avatar to its background outline, so a shaped background crops the image
        // loaded above; if there is no avatar URL, the placeholder is shown.
        binding.avatar.setClipToOutline(true)

        // Both fields are set to null when no user is signed in.
        binding.fullName.text = AuthUtil.user?.fullName
        binding.email.text = AuthUtil.user?.email

        val listener = View.OnClickListener { onSavePassword() }
        binding.saveButton.setOnClickListener(listener)

        return this.binding.root
    }

    override fun refreshContent() {
        // The fragment itself is registered as the text watcher on both fields, so edits to either
        // one go back through the base class.
        binding.password.addTextChangedListener(this);
        binding.passwordConfirm.addTextChangedListener(this);
    }

    override fun validateInput() {
        // update button state
        val passwordText = binding.password.text.toString()
        val passwordTextConfirm = binding.passwordConfirm.text.toString()
        val passwordValid = AccountFormRules.isValidPassword(passwordText)
        // Both conditions are needed: "abc" and "abd" keep the button disabled even if "abc" is a
        // valid password.
        binding.saveButton.isEnabled = (passwordValid && passwordText == passwordTextConfirm)
    }


    override fun onViewCreated(view: android.view.View, bundle: android.os.Bundle?) {
        super.onViewCreated(view, bundle)
        // The toolbar logo and bottom navigation are hidden only when the host is an OGActivity;
        // under any other host this does nothing.
        val ogActivity = activity as? OGActivity
        if (ogActivity != null) {
            ogActivity.setToolbarLogoVisible(false)
            ogActivity.setBottomNavigationVisible(false)
        }
    }
}
