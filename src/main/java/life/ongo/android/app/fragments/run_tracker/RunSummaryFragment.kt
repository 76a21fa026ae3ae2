package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.ui.clicks.ActionClickListener
import com.running.android.R
import databinding.FragmentRunSummaryBinding
import life.ongo.android.app.utils.TimeFormatter

/**
 * The finished run: its time, distance and pace. Done closes the run tracker with RESULT_OK.
 */
class RunSummaryFragment : Fragment() {

    private val navArgs: RunSummaryFragmentArgs by navArgs()
    private lateinit var binding: FragmentRunSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_summary, container, false)
        val presenter = navArgs.runTrackerPresenter
        binding.runSummaryTimeText.text = TimeFormatter.formatElapsed(presenter.secondsElapsed)
        binding.runSummaryDistanceText.text = TimeFormatter.formatDistance(presenter.distanceTraveled, true)
        binding.runSummaryPaceText.text = TimeFormatter.formatPace(presenter.distanceTraveled, presenter.secondsElapsed)
        binding.runSummaryDoneButton.setOnClickListener(ActionClickListener(this, 2))
        return binding.root
    }
}
