/*
 * Binds a paged list of SessionDownload records to rows, each row showing the title and a status
 * line picked by the download's state. The DIFF callback lets the paging adapter work out row
 * changes: rows match by sessionId and are redrawn only when the records differ by equality.
 */
package life.ongo.android.app.fragments.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import databinding.ViewSessionDownloadBinding
import life.ongo.android.app.downloads.SessionDownload
import life.ongo.android.app.downloads.SessionDownloadState

/**
 * The saved sessions, newest first: each row shows the title and how far its download got.
 */
class SessionDownloadAdapter : PagedListAdapter<SessionDownload, SessionDownloadAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ViewSessionDownloadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewSessionDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A placeholder row stays empty until its page is loaded.
        val download = getItem(position) ?: return
        val context = holder.binding.root.context
        holder.binding.sessionDownloadTitle.text = download.title
        holder.binding.sessionDownloadStatus.text = when (download.state) {
            // The completed size is sessionFileSize divided by one million, so 2,500,000 bytes
            // gives 2.5; a missing size shows as 0.
            SessionDownloadState.COMPLETED ->
                context.getString(R.string.settings_downloads_completed, (download.sessionFileSize ?: 0L) / 1_000_000.0)
            // toInt truncates toward zero, so a progress of 42.9 shows as 42.
            SessionDownloadState.DOWNLOADING -> context.getString(R.string.settings_downloads_in_progress, download.progress.toInt())
            SessionDownloadState.FAILED -> context.getString(R.string.settings_downloads_failed)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SessionDownload>() {
            // The same sessionId means the same row, so a change of state updates that row instead
            // of replacing it.
            override fun areItemsTheSame(oldItem: SessionDownload, newItem: SessionDownload) = oldItem.sessionId == newItem.sessionId

            override fun areContentsTheSame(oldItem: SessionDownload, newItem: SessionDownload) = oldItem == newItem
        }
    }
}
