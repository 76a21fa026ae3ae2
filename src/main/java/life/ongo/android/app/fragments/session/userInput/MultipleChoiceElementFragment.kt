/*
 * Shows a question element's title and one full-width button per option in its content. A tap on a
 * button passes that option's value to selectAnswer. With no variable on the element, selectAnswer
 * turns the page at once. Otherwise it hands the value to the session pager's
 * updateVariableInstance in the fragment's lifecycle scope and logs any exception.
 */
package life.ongo.android.app.fragments.session.userInput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.running.android.R
import databinding.FragmentSessionMultipleChoiceElementBinding
import kotlinx.coroutines.launch
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement
import logging.Logger

/**
 * A question with several answers: the value of the answer chosen is stored in the element's
 * variable, and the session moves on.
 */
class MultipleChoiceElementFragment : SessionPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSessionMultipleChoiceElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_session_multiple_choice_element, container, false)
        binding.sessionMultipleChoiceTitle.text = element?.title
        // A null options list gives no buttons at all.
        element?.content?.options.orEmpty().forEach { option ->
            val button = Button(requireContext())
            button.text = option.title
            // Each button captures its own option, so that option's value, possibly null, is what
            // gets stored.
            button.setOnClickListener { selectAnswer(option.value) }
            binding.sessionMultipleChoiceOptions.addView(
                button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        return binding.root
    }

    private fun selectAnswer(value: String?) {
        val variable = element?.content?.variable
        if (variable == null) {
            // With nothing to store, the page just turns.
            pager?.next()
            return
        }
        lifecycleScope.launch {
            try {
                // The value goes in the second argument, where the yes/no page passes its answer
                // in the fourth. Each tap launches its own update.
                pager?.updateVariableInstance(variable, value, null, null, null, true)
            } catch (e: Exception) {
                // The answer was not stored; the page stays for another try.
                Logger.logException(e)
            }
        }
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = MultipleChoiceElementFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
