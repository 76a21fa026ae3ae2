/*
 * Shows a stopwatch for an element. A main-thread handler reruns tickRunnable every tickInterval;
 * each run adds that interval to elapsedMillis and redraws through updateViews. The toggle's
 * clicks go to a ClickDispatcher built from this fragment, Next turns the page, and onDestroyView
 * stops the ticking.
 */
package life.ongo.android.app.fragments.session.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.click.ClickDispatcher
import com.running.android.R
import databinding.FragmentSessionStopwatchElementBinding
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement

/**
 * A stopwatch element: the user starts and stops it, and each stopped run is logged with its
 * duration.
 */
class StopwatchElementFragment : SessionPageFragment() {

    private lateinit var binding: FragmentSessionStopwatchElementBinding

    var isRunning = false
    /**
     * Grows by tickInterval per tick rather than being read from a clock. It is a field of the
     * fragment, so it keeps its value when the view is recreated.
     */
    var elapsedMillis = 0.0
    val handler = Handler(Looper.getMainLooper())
    val tickInterval = 100L

    val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            elapsedMillis += tickInterval
            updateViews()
            // Reposts itself, so once posted it runs every 100 ms until its callbacks are removed.
            handler.postDelayed(this, tickInterval)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_stopwatch_element, container, false)
        binding.sessionStopwatchTitle.text = element?.title
        binding.sessionStopwatchToggle.setOnClickListener(ClickDispatcher(this, 5))
        binding.sessionStopwatchNext.setOnClickListener { pager?.next() }
        updateViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this the runnable would keep posting itself and drawing into the old view's
        // binding. isRunning goes back to false so a new view shows Start, while elapsedMillis is
        // kept.
        handler.removeCallbacks(tickRunnable)
        isRunning = false
    }

    /**
     * Shows the time run as minutes, seconds and hundredths, and what the button does next.
     */
    fun updateViews() {
        // Example: 75,430 ms is 7,543 hundredths, shown as 01:15.43 (7543 / 6000 = 1 minute, 7543
        // / 100 % 60 = 15 seconds, 7543 % 100 = 43 hundredths). Minutes are never wrapped into
        // hours.
        val hundredths = (elapsedMillis / 10).toLong()
        binding.sessionStopwatchTime.text =
            String.format("%02d:%02d.%02d", hundredths / 6000, hundredths / 100 % 60, hundredths % 100)
        binding.sessionStopwatchToggle.text = if (isRunning) "Stop" else "Start"
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) =
            StopwatchElementFragment().apply { arguments = newArguments(element, sessionId) }
    }
}
