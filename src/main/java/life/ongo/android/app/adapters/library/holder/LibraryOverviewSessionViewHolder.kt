/*
 * Shows one session card of a program overview: title, estimated time in minutes, cover image and
 * a tap that opens the session; the views are found lazily through the lookup classes.
 */
package life.ongo.android.app.adapters.library.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.library.holders.SessionClickListener
import com.bumptech.glide.Glide
import life.ongo.android.app.models.api.session.OGSession

/**
 * A session card of a program's overview list.
 */
class LibraryOverviewSessionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The lazy delegate runs the lookup once, on first access, and keeps the view for the life of
     * this holder.
     */
    val titleView by lazy(LibraryOverviewSessionTitleLookup(view))
    val imageView by lazy(LibraryOverviewSessionImageLookup(view))
    val timeView by lazy(LibraryOverviewSessionTimeLookup(view))
    val completedIcon by lazy(LibraryOverviewSessionCompletedIconLookup(view))

    /** Shows [session]; tapping it opens its preview, as an expert's session when [isExpert]. */
    fun bind(session: OGSession, isExpert: Boolean) {
        titleView.text = session.title
        // Any fraction is dropped, so 12.7 shows as "12 min"; a null time leaves the label empty.
        timeView.text = session.estimatedTime?.let { "${it.toInt()} min" }
        // Reset on every bind so a recycled card never keeps an earlier state.
        completedIcon.visibility = View.GONE
        Glide.with(imageView).load(session.coverImage?.imageUrl).centerCrop().into(imageView)
        itemView.setOnClickListener(SessionClickListener(session, session.isPremium, isExpert))
    }
}
