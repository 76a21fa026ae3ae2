/*
 * Builds one fragment per ViewPager2 page, choosing the fragment class by the element's type
 * string. The page count and the stable page ids both come from pageKeys, while page content comes
 * from elements at the same index, so the two lists must line up; a position with a key but no
 * element gets the completion page. The listener is read when a page is created, only to find the
 * current session's id. Assigning these lists notifies nothing.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.exoplayer2.ExoPlayer
import java.lang.ref.WeakReference
import life.ongo.android.app.fragments.session.SessionCompleteFragment
import life.ongo.android.app.fragments.session.SessionFragmentListener
import life.ongo.android.app.fragments.session.activity.CounterElementFragment
import life.ongo.android.app.fragments.session.activity.CountdownElementFragment
import life.ongo.android.app.fragments.session.activity.SessionActivityFragment
import life.ongo.android.app.fragments.session.activity.StopwatchElementFragment
import life.ongo.android.app.fragments.session.info.QuoteElementFragment
import life.ongo.android.app.fragments.session.info.SessionInfoFragment
import life.ongo.android.app.fragments.session.media.AudioElementFragment
import life.ongo.android.app.fragments.session.userInput.MultipleChoiceElementFragment
import life.ongo.android.app.fragments.session.userInput.TextChecklistElementFragment
import life.ongo.android.app.fragments.session.userInput.YesNoElementFragment
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.models.api.session.OGElement

/**
 * The session's pages: one per element, keyed by pageKeys, and the completion page last. All pages
 * share the player; [isResumed] tells them the session continues where it was left.
 */
class SessionPagerAdapter(
    val exoPlayer: ExoPlayer,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val isResumed: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var listener: WeakReference<SessionFragmentListener>? = null
    var progressId: String? = null
    var trackId: String = ""
    var trackTitle: String = ""
    var sessionTitle: String = ""
    var allowSpeechSynthesis: Boolean = true
    var graphMetaData: List<OGSessionManager.GraphMetaData?> = emptyList()
    var elements: List<OGElement> = emptyList()
    var pageKeys: List<String?> = emptyList()

    override fun getItemCount(): Int = pageKeys.size

    /**
     * The key's hash is the page id, and a null key hashes to 0; two keys with the same hash get
     * the same id.
     */
    override fun getItemId(position: Int): Long = pageKeys[position].hashCode().toLong()

    /**
     * Must agree with getItemId: the base adapter keeps a saved fragment only while its id is
     * still contained, so a page whose key is removed loses its fragment.
     */
    override fun containsItem(itemId: Long): Boolean = pageKeys.any { it.hashCode().toLong() == itemId }

    /**
     * The page that plays the element at [position] by its type; past the elements, the page that
     * completes the session.
     */
    override fun createFragment(position: Int): Fragment {
        // With 3 elements and 4 keys, for example, position 3 is the completion page.
        val element = elements.getOrNull(position) ?: return SessionCompleteFragment()
        // Null when the listener was never set, has been collected, or has no session; the page
        // then gets a null id.
        val sessionId = listener?.get()?.viewModelValue?.sessionManager?.session?.objectId
        return when (element.type) {
            "og.audio", "og.video" -> AudioElementFragment.newInstance(element, sessionId)
            "og.countdown" -> CountdownElementFragment.newInstance(element, sessionId)
            "og.stopwatch" -> StopwatchElementFragment.newInstance(element, sessionId)
            "og.counter" -> CounterElementFragment.newInstance(element, sessionId)
            "og.yesno" -> YesNoElementFragment.newInstance(element, sessionId)
            "og.multipleChoice" -> MultipleChoiceElementFragment.newInstance(element, sessionId)
            "og.textChecklist" -> TextChecklistElementFragment.newInstance(element, sessionId)
            "og.quote" -> QuoteElementFragment.newInstance(element, sessionId)
            "og.runTracker" -> SessionActivityFragment.newInstance(element, sessionId)
            else -> SessionInfoFragment.newInstance(element, sessionId)
        }
    }
}
