package life.ongo.android.app.adapters.session_preview.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.running.android.R
import life.ongo.android.app.fragments.library.LibraryRefreshListener

/**
 * The head of a session preview: cover, title, download state and the share button, which asks
 * the [listener] to refresh the session and share it.
 */
class SessionPreviewHolder(view: View, val listener: LibraryRefreshListener?) : RecyclerView.ViewHolder(view) {
    val coverImage: ImageView = view.findViewById(R.id.sessionPreviewCoverImage)
    val title: TextView = view.findViewById(R.id.sessionPreviewTitle)
    val downloadState: TextView = view.findViewById(R.id.sessionPreviewDownloadState)

    init {
        view.findViewById<View>(R.id.sessionPreviewShareButton).setOnClickListener(ClickDispatcher(this, 2))
    }
}
