/*
 * Inflates the mode-choice screen through data binding, fills its distance-unit label from the
 * shared unit setting, gives each of the two mode buttons a click listener, sets the hosting
 * activity's toolbar title, and reports a screen view to analytics on every resume.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ui.clicks.ViewClickListener
import com.running.android.R
import databinding.FragmentRunTrackerChooseModeBinding
import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.fragments.community.CommunityClickListener
import life.ongo.android.app.utils.ActionBarUtil
import life.ongo.android.app.utils.TimeFormatter
import life.ongo.android.app.utils.UnitMeasurementSystem

/**
 * Lets the user pick how to run: the first button starts an outdoor run on the map, the second a
 * treadmill run.
 */
class RunTrackerChooseModeFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRunTrackerChooseModeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_tracker_choose_mode, container, false)

        // This when is used as a value, so it must cover every unit system; a new
        // UnitMeasurementSystem value will not compile until it gets a label here. The labels are
        // fixed English strings, not resources.
        binding.distanceUnit = when (TimeFormatter.unitSystem) {
            UnitMeasurementSystem.Imperial -> "Miles"
            UnitMeasurementSystem.Metric -> "Kilometers"
        }

        binding.firstModeButton.setOnClickListener(CommunityClickListener(this, 2))

        binding.secondModeButton.setOnClickListener(ViewClickListener(this, 5))

        // Sets the toolbar title of the hosting activity
        (activity as? RunTrackerActivity)?.let { ActionBarUtil.setTitle(it, requireContext(), R.string.run_tracker_title) }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen from another one counts as a new
        // screen view.
        AnalyticsTracker.trackScreen("run-tracker-choose-mode", null)
    }

    companion object {
        private const val defaultMode = 0
    }
}
