/*
 * Lays out a fixed two-row prefix followed by one row per session. View types come straight from
 * the position, holders are inflated per type, and binding fills only the header image and the
 * session rows from the presenter's track.
 */
package preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.SearchClickRouter
import app.databinding.LibraryItemBinding
import app.databinding.ProgramTrackItemBinding
import app.library.holders.LibraryItemViewHolder
import app.library.holders.ProgramTrackViewHolder
import com.bumptech.glide.Glide
import com.running.android.R
import life.ongo.android.app.adapters.library.holder.LibraryOverviewSessionViewHolder
import life.ongo.android.app.adapters.program_preview.ProgramPreviewPresenter
import life.ongo.android.app.fragments.library.LibraryRefreshListener

/**
 * The program preview's list: the program's video header, a share row, then its sessions in
 * order. Sessions of an expert's program ([source]) open as expert sessions.
 */
class PresenterAdapter(
    private val presenter: ProgramPreviewPresenter,
    private val source: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Invoked when the share row's holder calls back; while null, that callback does nothing.
     */
    var listener: LibraryRefreshListener? = null

    /**
     * Read once at construction, so the row count follows the track the presenter held then; a
     * null track gives no session rows.
     */
    private val sessions = presenter.track?.sessions.orEmpty()

    /**
     * Header plus share row, then sessions: three sessions give five rows.
     */
    override fun getItemCount(): Int = 2 + sessions.size

    /**
     * Position 0 is the header (type 0) and 1 the share row (type 1); every later position shares
     * type 2, e.g. position 4 is type 2.
     */
    override fun getItemViewType(position: Int): Int = minOf(position, 2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_program_track, parent, false)
                ProgramTrackViewHolder(ProgramTrackItemBinding(view, view.findViewById(R.id.viewHeaderProgramPreviewImage)))
            }
            // The share row's click goes through the search click router, and its holder's
            // callback refreshes through listener.
            1 -> LibraryItemViewHolder(LibraryItemBinding(inflater.inflate(R.layout.item_library_share, parent, false))) {
                listener?.onRefresh()
            }.also { it.binding.root.setOnClickListener(SearchClickRouter(it, 4)) }
            else -> LibraryOverviewSessionViewHolder(inflater.inflate(R.layout.view_library_overview_session, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no track, nothing is bound and the inflated rows stay empty.
        val track = presenter.track ?: return
        // Session rows subtract the two fixed rows to find their index, so position 2 binds the
        // first session; the share row needs no binding here.
        when (holder) {
            is ProgramTrackViewHolder -> {
                val image = holder.binding.viewHeaderProgramPreviewImage
                Glide.with(image).load(track.coverImage?.imageUrl).centerCrop().into(image)
                // Clicking the header image opens the track's video from the header's root view.
                image.setOnClickListener { ProgramTrackViewHolder.navigateToVideo(holder.binding.root, image, track) }
            }
            is LibraryOverviewSessionViewHolder -> holder.bind(sessions[position - 2], source)
        }
    }
}
