/*
 * Shows a quote element's text and its author, with Next turning the session pager to the next
 * page.
 */
package life.ongo.android.app.fragments.session.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.running.android.R
import databinding.FragmentSessionQuoteElementBinding
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement

/**
 * A quote element: the quote with its source.
 */
class QuoteElementFragment : SessionPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSessionQuoteElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_session_quote_element, container, false)
        binding.sessionQuoteText.text = element?.content?.quote
        // The author gets a leading dash; with no author the line is left null, so no lone dash is
        // shown.
        binding.sessionQuoteAuthor.text = element?.content?.author?.let { "— $it" }
        binding.sessionQuoteNext.setOnClickListener { pager?.next() }
        return binding.root
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = QuoteElementFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
