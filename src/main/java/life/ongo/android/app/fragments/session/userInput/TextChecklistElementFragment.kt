/*
 * Shows a checklist element's title and one white check box per item, in the items' order. The
 * ticks are not read or stored anywhere in this code, and Next only turns the session pager to the
 * next page.
 */
package life.ongo.android.app.fragments.session.userInput

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.widget.CompoundButtonCompat
import androidx.databinding.DataBindingUtil
import com.running.android.R
import databinding.FragmentSessionTextChecklistElementBinding
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement

/**
 * A checklist element: its lines, which the user ticks off while doing them.
 */
class TextChecklistElementFragment : SessionPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSessionTextChecklistElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_session_text_checklist_element, container, false)
        binding.sessionTextChecklistTitle.text = element?.title
        // A null items list gives an empty checklist.
        element?.content?.items.orEmpty().forEach { item ->
            val checkBox = CheckBox(requireContext())
            checkBox.text = item.text
            checkBox.setTextColor(Color.WHITE)
            // CompoundButtonCompat sets the box tint on older platform versions too, so the box
            // matches the white text.
            CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Color.WHITE))
            binding.sessionTextChecklistItems.addView(checkBox)
        }
        binding.sessionTextChecklistNext.setOnClickListener { pager?.next() }
        return binding.root
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = TextChecklistElementFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
