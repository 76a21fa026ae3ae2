/*
 * Drives the treadmill tracking screen. It inflates the layout through data binding, wires three
 * buttons that each pass the tap to a click helper, and redraws state, goal and time in
 * onPresenterUpdate. On Complete it navigates to the treadmill input screen with the same
 * presenter. Broadcasts go out when the countdown ends and on each resume.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.click.ClickDispatcher
import app.click.SettingsClickRouter
import app.listeners2.BundleHelper.Companion.sendIntentBroadcast
import com.running.android.R
import databinding.FragmentRunTrackerTreadmillBinding
import databinding.IncludeAudioRunnerBinding
import java.util.Locale
import life.ongo.android.app.adapters.community.holder.ScreenActionClickListener
import life.ongo.android.app.managers.RunTrackerState
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.TimeFormatter

/**
 * Treadmill run screen. Taps move the flipper locally (0 stopped, 1 running, 2 paused). Presenter
 * updates then set 1 for Running, 2 for Paused and 0 for any other state but Complete, replacing a
 * tap's choice.
 */
class RunTrackerTreadmillFragment : BaseRunnerTracker() {

    /**
     * Assigned in onCreateView. getTitleView, getBinding and onPresenterUpdate read it, so they
     * must not run before the view is created.
     */
    lateinit var binding: FragmentRunTrackerTreadmillBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_tracker_treadmill, container, false)
        // Placeholder until the first presenter update replaces it with formatted elapsed time.
        binding.timeText = "00:00"
        // Each button passes the tap to its click helper first, then switches the flipper at once
        // without waiting for a presenter update.
        binding.pauseButton.setOnClickListener {
            ScreenActionClickListener(this@RunTrackerTreadmillFragment, 5).onClick(it)
            binding.apply {
                runTrackerTreadmillViewFlipper.displayedChild = 2
            }
        }
        binding.resumeButton.setOnClickListener {
            SettingsClickRouter(this@RunTrackerTreadmillFragment, 3).onClick(it)
            binding.apply {
                runTrackerTreadmillViewFlipper.displayedChild = 1
            }
        }
        binding.stopButton.setOnClickListener {
            ClickDispatcher(this@RunTrackerTreadmillFragment, 4).onClick(it)
            binding.apply {
                runTrackerTreadmillViewFlipper.displayedChild = 0
            }
        }
        return binding.root
    }

    override fun getTitleView(): AppCompatTextView = binding.runTrackerTreadmillCountdownText

    override fun loadAudioInfo() {
        binding.hasAudio = false
    }

    override fun onCountdownFinished() {
        // Skipped when the fragment has no context, so a countdown ending after detach sends no
        // toggle.
        context?.let { sendIntentBroadcast(INTENT_REQUEST_TOGGLE, it) }
    }

    override fun onPresenterUpdate(presenter: RunTrackerPresenter) {
        when (presenter.runTrackerState) {
            RunTrackerState.Running -> {
                // Writes only when the child differs, so repeated Running updates leave the
                // flipper alone.
                if (binding.runTrackerTreadmillViewFlipper.displayedChild != 1) {
                    binding.runTrackerTreadmillViewFlipper.displayedChild = 1
                }
            }
            RunTrackerState.Paused -> binding.runTrackerTreadmillViewFlipper.displayedChild = 2
            // The flipper is left unchanged here. safeNavigate moves to the input screen, which
            // receives this presenter as its "presenter" argument.
            RunTrackerState.Complete -> {
                NavigationUtil.safeNavigate(
                    findNavController(),
                    RunTrackerTreadmillFragmentDirections.actionRunTrackerTreadmillFragmentToRunTrackerTreadmillInputFragment(presenter)
                )
            }
            else -> {
                if (binding.runTrackerTreadmillViewFlipper.displayedChild != 0) {
                    binding.runTrackerTreadmillViewFlipper.displayedChild = 0
                }
            }
        }
        // The goal block appears only for a non-negative percentage while hasAudio is false. The
        // description is set once, when the container first turns visible, and later updates
        // change only the percentage. Example: "half marathon" becomes "Half marathon".
        if (presenter.goalPercentage >= 0 && !hasAudio) {
            if (binding.goalContainer.isGone) {
                binding.goalContainer.visibility = View.VISIBLE
                binding.goalDescription = presenter.goalDescription.replaceFirstChar { it.titlecase(Locale.getDefault()) }
            }
            binding.goalPercentage = presenter.goalPercentage
        }
        // Refreshed on every update, whatever the state.
        binding.timeText = TimeFormatter.formatElapsed(presenter.secondsElapsed)
    }

    override fun getBinding(): IncludeAudioRunnerBinding = binding.runTrackerAudioRunner

    companion object {
        const val requestCode = 0
    }

    /**
     * Runs on every return to the screen, so the update request is sent each time, not only on
     * first display.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("run-tracker-treadmill", null)

        context?.let { sendIntentBroadcast(INTENT_REQUEST_UPDATE, it) }
    }
}
