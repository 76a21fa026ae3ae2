package life.ongo.android.app.fragments.session.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.running.android.R
import databinding.FragmentSessionCountdownElementBinding
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.utils.TimeFormatter

/**
 * A countdown element: counts its duration down while the page is shown, then records it as
 * mindful time and moves on. Leaving the page holds the time left.
 */
class CountdownElementFragment : SessionPageFragment() {

    private lateinit var binding: FragmentSessionCountdownElementBinding
    private var timer: CountDownTimer? = null
    private var remainingMillis = -1L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_countdown_element, container, false)
        binding.sessionCountdownTitle.text = element?.title
        if (remainingMillis < 0) {
            remainingMillis = ((element?.content?.duration ?: 0.0) * 1000).toLong()
        }
        showRemaining()
        binding.sessionCountdownSkip.setOnClickListener { pager?.next() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        timer = object : CountDownTimer(remainingMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                showRemaining()
            }

            override fun onFinish() {
                remainingMillis = 0
                showRemaining()
                // The time counted down is mindful time, recorded with the session.
                pager?.updateSummary(elementId, element?.title, (element?.content?.duration ?: 0.0) * 1000)
                pager?.next()
            }
        }.start()
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
        timer = null
    }

    private fun showRemaining() {
        // Rounded up, so the last second shows 1 until it is over.
        binding.sessionCountdownTime.text = TimeFormatter.formatElapsed(Math.ceil(remainingMillis / 1000.0))
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = CountdownElementFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
