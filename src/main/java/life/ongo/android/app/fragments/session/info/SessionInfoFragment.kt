/*
 * Shows an element's title, a text line, an optional preview image loaded with Glide, and an
 * optional Open button. The text is the content's URL, or the element's info description when
 * there is no URL. The Open button only appears when the fragment arguments hold a "url" string.
 */
package life.ongo.android.app.fragments.session.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.click.SearchClickRouter
import app.ui.clicks.ViewClickListener
import com.bumptech.glide.Glide
import com.running.android.R
import databinding.FragmentSessionLinkElementBinding
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement

/**
 * A link element: its title, preview and link, and Open, which opens the link. Also shows the
 * elements no other page plays, with their info text.
 */
class SessionInfoFragment : SessionPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSessionLinkElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_session_link_element, container, false)
        val content = element?.content
        binding.sessionLinkTitle.text = element?.title
        binding.sessionLinkText.text = content?.url ?: element?.infoDescription
        // The preview is only made visible when there is an image URL to load into it.
        content?.previewImgUrl?.let {
            binding.sessionLinkPreview.visibility = View.VISIBLE
            Glide.with(this).load(it).into(binding.sessionLinkPreview)
        }
        // This checks the arguments, not content.url, so the text line can show a URL while Open
        // stays hidden.
        if (arguments?.getString("url") != null) {
            binding.sessionLinkOpen.visibility = View.VISIBLE
            binding.sessionLinkOpen.setOnClickListener(SearchClickRouter(this, 7))
        }
        binding.sessionLinkNext.setOnClickListener(ViewClickListener(this, 6))
        return binding.root
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = SessionInfoFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
