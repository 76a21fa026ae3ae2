/*
 * Loads one run from the run workout API by its workoutId argument, in a coroutine tied to the
 * view, and fills the shared run summary layout. The layout shows time, distance and pace and,
 * when the run has locations, a route drawn by RunSummaryFragment.drawRoute. Done pops back to the
 * profile.
 */
package life.ongo.android.app.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.AppComponent
import com.running.android.R
import databinding.FragmentRunSummaryBinding
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.fragments.run_tracker.RunSummaryFragment
import life.ongo.android.app.utils.TimeFormatter
import logging.Logger

/**
 * A run from the profile's timeline: its route, time, distance and pace. Done goes back to the profile.
 */
class ProfileRunSummaryFragment : Fragment() {

    private val navArgs: ProfileRunSummaryFragmentArgs by navArgs()
    private lateinit var binding: FragmentRunSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_summary, container, false)
        binding.runSummaryDoneButton.setOnClickListener { findNavController().popBackStack() }
        // The map view receives the saved state before getMapAsync is called further down.
        binding.runSummaryMap.onCreate(savedInstanceState)

        val runWorkoutApi = (OGApplication.ogComponent as AppComponent).runWorkoutApiProvider.get()
        // The view lifecycle scope cancels this work when the view is destroyed, so the bindings
        // are not written after that.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val run = runWorkoutApi.getRun(navArgs.workoutId)
                // A missing duration or distance becomes 0.0, so such a run shows zero values
                // instead of failing.
                val seconds = run.duration ?: 0.0
                val meters = run.distance ?: 0.0
                binding.runSummaryTimeText.text = TimeFormatter.formatElapsed(seconds)
                binding.runSummaryDistanceText.text = TimeFormatter.formatDistance(meters, true)
                binding.runSummaryPaceText.text = TimeFormatter.formatPace(meters, seconds)
                val route = run.locations.orEmpty()
                // An empty route hides the map, but getMapAsync is still called.
                binding.runSummaryMap.isVisible = route.isNotEmpty()
                binding.runSummaryMap.getMapAsync { map ->
                    RunSummaryFragment.drawRoute(map, listOf(route), requireContext().getColor(R.color.colorPrimary))
                }
            } catch (e: Exception) {
                // A failed request or formatting step is only logged, and the views keep their
                // layout defaults.
                Logger.logException(e)
            }
        }
        return binding.root
    }
}
