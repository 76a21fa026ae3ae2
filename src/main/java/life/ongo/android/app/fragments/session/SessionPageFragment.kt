package life.ongo.android.app.fragments.session

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import life.ongo.android.app.models.api.session.OGElement

/**
 * Base of the session player's pages. A page shows the element in its arguments and reports to
 * the session player: it moves the session on, stores answers and logs activities through [pager].
 */
abstract class SessionPageFragment : Fragment() {

    val element: OGElement?
        get() = arguments?.getSerializable("element") as OGElement?

    val elementId: String?
        get() = element?.objectId

    /** The session player, as the pager's adapter holds it; null once the player is gone. */
    val pager: SessionFragmentListener?
        get() = (parentFragment as? SessionFragment)?.viewAdapter?.listener?.get()

    /** The player all pages share. */
    val exoPlayer: ExoPlayer?
        get() = (parentFragment as? SessionFragment)?.viewAdapter?.exoPlayer

    override fun onResume() {
        super.onResume()
        // Each element shown is reported as viewed.
        element?.let { pager?.addNote(it.title ?: "", it.type ?: "", it.objectId) }
    }

    companion object {
        /**
         * The arguments of a page: its element, the session and the element's first activity
         * template (the ids its logs carry), and the element's link.
         */
        fun newArguments(element: OGElement?, sessionId: String?): Bundle = bundleOf(
            "element" to element,
            "sessionId" to sessionId,
            "activityTemplateId" to element?.activityTemplates?.firstOrNull()?.objectId,
            "url" to element?.content?.url
        )
    }
}
