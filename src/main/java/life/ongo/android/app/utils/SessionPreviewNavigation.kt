package life.ongo.android.app.utils

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.running.android.R
import life.ongo.android.app.fragments.library.LibraryFragmentDirections
import life.ongo.android.app.fragments.library.ProgramPreviewFragmentDirections
import life.ongo.android.app.models.api.session.OGSession

/**
 * The ways to a session's preview.
 */
object SessionPreviewNavigation {
    /**
     * From home to a session's preview; the premium flag travels as text, as the preview reads it.
     */
    @JvmStatic
    fun fromHome(sessionId: String, isPremium: Boolean): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.homeSessionPreviewFragment
        override val arguments = bundleOf("sessionId" to sessionId, "premium" to isPremium.toString())
    }

    /**
     * From a program's preview to one of its sessions; [isExpert] carries the program's expert
     * flag on to the session.
     */
    @JvmStatic
    fun fromProgramPreview(sessionId: String?, isPremium: Boolean, isExpert: Boolean, session: OGSession?): NavDirections =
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
    fun fromLibrary(sessionId: String?, isPremium: Boolean, isDownloaded: Boolean): NavDirections =
        LibraryFragmentDirections.actionLibraryFragmentToSessionPreviewFragment(
            sessionId!!, isPremium.toString(), isDownloaded = isDownloaded
        )
}
