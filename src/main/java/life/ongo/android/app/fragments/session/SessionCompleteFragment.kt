/*
 * The session pager's last page. It inflates the completion layout, and its button calls complete
 * on the session player listener; when that listener is gone, the tap does nothing.
 */
package life.ongo.android.app.fragments.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.running.android.R
import databinding.FragmentSessionCompleteBinding

/**
 * The session's last page: Finish completes the session.
 */
class SessionCompleteFragment : SessionPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSessionCompleteBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_session_complete, container, false)
        binding.sessionCompleteButton.setOnClickListener { pager?.complete() }
        return binding.root
    }
}
