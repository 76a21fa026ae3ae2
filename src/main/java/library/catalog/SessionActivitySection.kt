/*
 * Supplies one section of a sectioned RecyclerView adapter: a header titled with the activities
 * string, followed by one preview row per session element. The section parameters name the header
 * and item layouts. The library inflates them and hands each view to getHeaderViewHolder or
 * getItemViewHolder, whose holders look up their child views once. The bind methods then load each
 * element's thumbnail with Glide and show a duration read from a field chosen by the element's
 * type.
 */
package library.catalog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.running.android.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.utils.TimeFormatter

class SessionActivitySection(private val elements: List<OGElement>)
    : Section(SectionParameters.builder().apply {
        headerResourceId(R.layout.view_library_pack_header)
        itemResourceId(R.layout.view_session_activity_preview)
    }.build()) {

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as? LibraryPackHeaderViewHolder)?.let { libraryHolder ->
            libraryHolder.title.setText(R.string.library_activities_section)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows with another holder type are skipped. elements[position] relies on position staying
        // below getContentItemsTotal.
        val sessionHolder = (holder as? SessionActivityViewHolder) ?: return
        val activity = elements[position]
        // The primary accent colour stays in the image view until the thumbnail arrives.
        val request = Glide.with(sessionHolder.itemView)
            .load(activity.resourceFile?.thumbnailUrl)
            .placeholder(R.color.colorPrimaryAccent)
        // transition sets the option on this same request builder, so its return value need not be
        // kept before centerCrop and into.
        request.transition(DrawableTransitionOptions.withCrossFade())
        request.centerCrop().into(sessionHolder.image)
        sessionHolder.title.text = activity.title
        // Audio elements take their duration from the resource file, countdown elements from their
        // content. Any other type, or a null duration, shows an empty string.
        sessionHolder.duration.text = when(activity.type) {
            "og.audio" -> activity.resourceFile?.duration?.let { TimeFormatter.formatDuration(it) } ?: ""
            "og.countdown" -> activity.content?.duration?.let { TimeFormatter.formatDuration(it) } ?: ""
            else -> ""
        }
        sessionHolder.image.clipToOutline = true
    }

    // Only content rows are counted here; the header row is not included.
    override fun getContentItemsTotal(): Int = elements.size

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = LibraryPackHeaderViewHolder(view)

    override fun getItemViewHolder(view: View): SessionActivityViewHolder = SessionActivityViewHolder(view)

    class SessionActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.sessionActivityPreviewTitle)
        val duration: TextView = view.findViewById(R.id.sessionActivityPreviewDuration)
        val image: ImageView = view.findViewById(R.id.sessionActivityPreviewImage)
    }

    class LibraryPackHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.libraryPackHeaderTitle)
    }
}
