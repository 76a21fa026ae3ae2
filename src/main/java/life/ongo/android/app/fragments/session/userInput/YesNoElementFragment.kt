/*
 * Shows a yes/no question's title and two buttons, whose clicks go to a SettingsClickRouter and a
 * ClickDispatcher built from this fragment. onAnswerSelected passes the answer on to updateAnswer.
 * With no variable on the element, updateAnswer turns the page at once. Otherwise it hands the
 * answer to the pager's updateVariableInstance inside the fragment's lifecycle scope and logs any
 * failure.
 */
package life.ongo.android.app.fragments.session.userInput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.click.ClickDispatcher
import app.click.SettingsClickRouter
import com.running.android.R
import databinding.FragmentSessionYesnoElementBinding
import kotlinx.coroutines.launch
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement
import logging.Logger

/**
 * A yes/no question: the answer is stored in the element's variable, which can change the way
 * the session goes on, and the session moves on.
 */
class YesNoElementFragment : SessionPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSessionYesnoElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_session_yesno_element, container, false)
        binding.sessionYesNoTitle.text = element?.title
        binding.sessionYesButton.setOnClickListener(SettingsClickRouter(this, 5))
        binding.sessionNoButton.setOnClickListener(ClickDispatcher(this, 6))
        return binding.root
    }

    /**
     * Only forwards, so both names give the same result.
     */
    fun onAnswerSelected(answer: Boolean) = updateAnswer(answer)

    fun updateAnswer(answer: Boolean) {
        val variable = element?.content?.variable
        if (variable == null) {
            // Without a variable the answer is dropped and the page just turns.
            pager?.next()
            return
        }
        lifecycleScope.launch {
            try {
                // The Boolean answer goes in the fourth argument, where the multiple-choice page
                // passes its value in the second. Each call launches its own update, so two quick
                // taps send two.
                pager?.updateVariableInstance(variable, null, null, answer, null, true)
            } catch (e: Exception) {
                // The answer was not stored; the page stays for another try.
                Logger.logException(e)
            }
        }
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = YesNoElementFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
