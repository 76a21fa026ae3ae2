package androidx.compose.material

import android.text.Spannable
import android.text.Spanned
import android.text.style.URLSpan
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.running.android.R
import life.ongo.android.app.fragments.library.LibraryFragmentDirections
import life.ongo.android.app.fragments.library.ProgramPreviewFragmentDirections
import life.ongo.android.app.models.api.session.OGSession
import ui.feedback.NoUnderlineSpan

/**
 * Text helpers shared by the app's screens.
 */
object x {
    /**
     * Draws the links of [spannable] without their underline.
     */
    @JvmStatic
    fun y(spannable: Spannable) {
        for (link in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            spannable.setSpan(NoUnderlineSpan(), spannable.getSpanStart(link), spannable.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * From home to a session's preview; the premium flag travels as text, as the preview reads it.
     */
    @JvmStatic
    fun u(sessionId: String, isPremium: Boolean): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.homeSessionPreviewFragment
        override val arguments = bundleOf("sessionId" to sessionId, "premium" to isPremium.toString())
    }

    /**
     * From a program's preview to one of its sessions; [isExpert] carries the program's expert
     * flag on to the session.
     */
    @JvmStatic
    fun w(sessionId: String?, isPremium: Boolean, isExpert: Boolean, session: OGSession?): NavDirections =
        ProgramPreviewFragmentDirections.ActionProgramPreviewFragmentToSessionPreviewFragment(
            sessionId = sessionId!!,
            premium = isPremium.toString(),
            isExpert = isExpert,
            session = session
        )

    /**
     * From the library to a single session's preview.
     */
    @JvmStatic
    fun x(sessionId: String?, isPremium: Boolean, isDownloaded: Boolean): NavDirections =
        LibraryFragmentDirections.actionLibraryFragmentToSessionPreviewFragment(
            sessionId!!, isPremium.toString(), isDownloaded = isDownloaded
        )
}
