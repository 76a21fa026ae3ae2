/*
 * Shows the onboarding landing screen, where two buttons start a guest login with FLOW.SIGNUP or
 * FLOW.LOGIN. A spinner chooses an API endpoint, which is saved under "endpoint" in "appPrefs"
 * before OGApplication.initComponent is called. Dependencies are taken from
 * OGApplication.ogComponent in onCreateView and taken again after each endpoint change, so
 * settingsStore comes from the current component. initialSelection skips the spinner's automatic
 * first callback, and a palette from the splash image is generated in the background and passed to
 * LogoPaletteListener with this fragment.
 */
package life.ongo.android.app.fragments.onboarding

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import com.running.android.R
import databinding.FragmentOnboardingLandingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import listeners.LogoPaletteListener
import prefs.IPref
import prefs.PrefsUtil

class OnboardingLandingFragment : OnboardingBaseFragment(), AdapterView.OnItemSelectedListener {

    /**
     * Null until onCreateView, then replaced after each endpoint change.
     */
    private var settingsStore: IPref? = null
    /**
     * Reset on every onCreateView and cleared by the first onItemSelected call.
     */
    private var initialSelection = true
    private lateinit var binding: FragmentOnboardingLandingBinding

    @ExperimentalStdlibApi
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        /* Injects instance of the AuthUtil class */
        val appComponent = OGApplication.ogComponent as app.di.AppComponent

        // Both click lambdas capture this local, so they keep this instance even after a later
        // endpoint change fetches a new one.
        val authUtil = appComponent.authUtilProvider.get()

        /* Injects instance of IPref */
        settingsStore = appComponent.prefProvider.get()

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_onboarding_landing,
            container,
            false
        )
        // A new picker reports its first selection again, so that one is skipped as well.
        initialSelection = true
        binding.endpointSpinner.onItemSelectedListener = this

        // Handle Signup button click event
        binding.buttonPrimary.setOnClickListener {

            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the coroutine runs.
            lifecycleScope.launch(Dispatchers.Main) {

                // Complete the guest signin and session generation
                authUtil.guestLogin(requireContext(), flow = FLOW.SIGNUP)


            }

        }

        // Handle Signin button click event
        binding.buttonSecondary.setOnClickListener {

            lifecycleScope.launch(Dispatchers.Main) {

                // Complete the guest signin and session generation
                authUtil.guestLogin(context = requireContext(), flow = FLOW.LOGIN)


            }

        }

        // Generate a palette from the splash image in the background
        val context = context ?: OGApplication.appContext
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.app_splash_1)

        // clearFilters lets every colour in the image count. generate(listener) runs
        // asynchronously and delivers the palette to LogoPaletteListener.
        Palette.Builder(bitmap)
            .clearFilters()
            .generate(LogoPaletteListener(context, this))


        return binding.root
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

        // The first callback after the picker is created only clears the flag at the end; nothing
        // is saved.
        if (!initialSelection) {

            var selection = parent?.getItemAtPosition(position).toString()

            // The displayed label is compared with the endpoint string resources; any label that
            // matches none of them maps to the production address.
            var endpoint: String = if (selection == getString(R.string.endpoint_prod)) {
                "https://api.prod.example"
            } else if (selection == getString(R.string.endpoint_dev)) {
                "https://api.dev.example"
            } else if (selection == getString(R.string.endpoint_local)) {
                "http://10.0.2.2:9000"
            } else {
                "https://api.prod.example"
            }

            val prefsUtil = PrefsUtil()

            if (endpoint == "https://api.prod.example" || endpoint == "https://api.dev.example" || endpoint == "http://10.0.2.2:9000") {

                // The choice is written with apply, and initComponent is then called to build a
                // new application component.
                val editor = prefsUtil.getPrefs("appPrefs").edit()
                editor.putString("endpoint", endpoint)
                editor.apply()

                OGApplication.initComponent()


            }

            /* Injects instance of the AuthUtil class */
            val appComponent = OGApplication.ogComponent as app.di.AppComponent

            val authUtil = appComponent.authUtilProvider.get()

            /* Injects instance of IPref */
            settingsStore = appComponent.prefProvider.get()


        }
        // Cleared after every call, so only the first selection for each view is skipped.
        initialSelection = false
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun navigateBack() {

        // Back from the landing screen finishes the host activity instead of returning to an
        // earlier step.
        requireActivity().finish()
    }

    override fun refreshContent() {
    }

    override fun validateInput() {
    }

    @ExperimentalStdlibApi
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
        AnalyticsTracker.trackScreen("splash", null)
    }
}
