/*
 * Builds the session preview list from the presenter's session. Position 0 is the head card, 1 the
 * description, 2 the "Activities" header, and every later position is one element. The view type
 * is the position capped at 3, so onCreateViewHolder picks a holder by type and onBindViewHolder
 * dispatches on the holder's class. The head reads the download state from the download manager at
 * bind time, and its share tap calls the listener, which can be set after construction.
 */
package life.ongo.android.app.adapters.session_preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityItemBinding
import app.databinding.HeaderItemBinding
import app.databinding.SimpleItemBinding
import app.library.holders.ActivityItemViewHolder
import app.library.holders.HeaderViewHolder
import app.library.holders.SimpleItemViewHolder
import at.blogc.android.views.ExpandableTextView
import com.bumptech.glide.Glide
import com.running.android.R
import life.ongo.android.app.adapters.session_preview.holder.SessionPreviewHolder
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.fragments.library.LibraryRefreshListener
import life.ongo.android.app.utils.TimeFormatter
import life.ongo.android.app.viewmodels.VideoViewModel

/**
 * The session preview's list: the session's head (cover, title, download state, share), its
 * description, then an "Activities" header and one row per element.
 */
class SessionAdapter(
    private val downloadManager: DownloadManager,
    private val presenter: SessionPreviewPresenter,
    videoViewModel: VideoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when the head's callback fires, so a listener set after the adapter is built is
     * still used.
     */
    var listener: LibraryRefreshListener? = null

    private val session = presenter.session

    /**
     * A null session or null element list gives an empty list, so only the three fixed rows
     * remain.
     */
    private val elements = session?.elements.orEmpty()

    init {
        // The preview's media page shows the session's cover.
        videoViewModel.resourceFile = session?.coverImage
    }

    /**
     * Three fixed rows plus one per element: 5 elements give 8 rows.
     */
    override fun getItemCount(): Int = 3 + elements.size

    /**
     * Positions 0, 1 and 2 keep their own type, and positions 3 and above all share type 3, so
     * every element row reuses the same kind of holder.
     */
    override fun getItemViewType(position: Int): Int = minOf(position, 3)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The lambda becomes the holder's listener and forwards the share tap to whatever
            // listener is current.
            0 -> SessionPreviewHolder(inflater.inflate(R.layout.item_session_preview_header, parent, false)) {
                listener?.onRefresh()
            }
            1 -> {
                // The layout's root must itself be an ExpandableTextView, or this cast throws; the
                // same view serves as both root and text.
                val view = inflater.inflate(R.layout.item_simple, parent, false) as ExpandableTextView
                SimpleItemViewHolder(SimpleItemBinding(view, view))
            }
            2 -> HeaderViewHolder(HeaderItemBinding(inflater.inflate(R.layout.view_library_pack_header, parent, false)))
            else -> ActivityItemViewHolder(ActivityItemBinding(inflater.inflate(R.layout.view_session_activity_preview, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SessionPreviewHolder -> {
                holder.title.text = session?.title
                Glide.with(holder.coverImage).load(session?.coverImage?.imageUrl).centerCrop().into(holder.coverImage)
                // A finished download is a success without a value; a running one carries its percentage.
                val download = session?.objectId?.let { downloadManager.observeDownload(it)?.value }
                // The label is shown only for a successful result, so a missing or failed download
                // hides it.
                holder.downloadState.visibility = if (download?.isSuccess == true) View.VISIBLE else View.GONE
                // Result.success(42) shows the downloading text with 42; a success without a value
                // gives null from getOrNull and falls through to the downloaded text.
                holder.downloadState.text = download?.getOrNull()
                    ?.let { holder.itemView.context.getString(R.string.session_preview_downloading, it) }
                    ?: holder.itemView.context.getString(R.string.session_preview_downloaded)
            }
            is SimpleItemViewHolder -> holder.binding.expandableText.apply {
                text = session?.description
                // A tap expands or collapses the description.
                setOnClickListener { toggle() }
            }
            is HeaderViewHolder -> holder.binding.title.setText(R.string.library_activities_section)
            is ActivityItemViewHolder -> {
                // The three fixed rows come first, so position 3 maps to elements[0].
                val element = elements[position - 3]
                holder.binding.title.text = element.title
                // Audio elements take their duration from the resource file and countdowns from
                // their content; any other type shows no duration.
                holder.binding.duration.text = when (element.type) {
                    "og.audio" -> element.resourceFile?.duration?.let { TimeFormatter.formatDuration(it) }
                    "og.countdown" -> element.content?.duration?.let { TimeFormatter.formatDuration(it) }
                    else -> null
                }
                Glide.with(holder.binding.image).load(element.resourceFile?.thumbnailUrl).centerCrop().into(holder.binding.image)
            }
        }
    }
}
