/*
 * Models the session summary's rows and renders them into plain LinearLayouts built in code. Every
 * bind clears the container and adds views again according to which of the item's fields are set.
 * The OPTIONS sentinel is recognised by identity, gets its own view type with a horizontal
 * container, and sends its button taps to the listener. A renamed title is written into the item
 * before the listener is told.
 */
package life.ongo.android.app.adapters.session_summary

import android.graphics.Color
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * One row of the session summary: a title with details (the record's own, with [healthDataId], can
 * be renamed), a photo or video of the record, a note of the record (with [noteId]; a tap edits it),
 * or (the OPTIONS row) the buttons that add more media.
 */
class SessionSummaryItem(
    var title: String,
    val detail: String?,
    val imageUrl: String?,
    val noteId: String? = null,
    val healthDataId: String? = null
) {
    companion object {
        /**
         * Matched by identity (===), so another item with the same empty fields is not treated as
         * the options row.
         */
        val OPTIONS = SessionSummaryItem("", null, null)
    }
}

/**
 * The session summary list. The first row is the record itself; the options row hands its taps to
 * the listener.
 */
class SessionSummaryAdapter(
    private val items: List<SessionSummaryItem>,
    private val listener: SessionSummaryListener
) : RecyclerView.Adapter<SessionSummaryAdapter.ViewHolder>() {

    /**
     * Takes the rows from a presenter; OfflineSessionSummaryPresenter gives an empty list and
     * therefore no rows.
     */
    constructor(presenter: SessionSummaryPresenter, listener: SessionSummaryListener) : this(presenter.items, listener)

    class ViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)

    override fun getItemCount(): Int = items.size

    /**
     * Type 1 is the options row and type 0 every other row; the type decides the container's
     * orientation.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] === SessionSummaryItem.OPTIONS) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val container = LinearLayout(parent.context).apply {
            // Options buttons sit side by side, while other rows stack image, title and detail
            // vertically.
            orientation = if (viewType == 1) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 16 dp on each side: density 3 gives 48 px.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(container)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val container = holder.container
        val context = container.context
        // A recycled container may still hold another row's views.
        container.removeAllViews()
        // Cleared first, so a recycled container does not keep an earlier note's tap.
        container.setOnClickListener(null)
        // Only a note row carries both ids; a row with healthDataId alone is the record's own
        // title row, which edits in place instead.
        if (item.noteId != null && item.healthDataId != null) {
            container.setOnClickListener { listener.onNoteSelected(item.noteId, item.healthDataId) }
        }
        if (item === SessionSummaryItem.OPTIONS) {
            container.addView(optionButton(container, "Photo from gallery") { listener.addGalleryPhoto() })
            container.addView(optionButton(container, "Video from gallery") { listener.addGalleryVideo() })
            container.addView(optionButton(container, "Record video") { listener.addCameraVideo() })
            // The options row shows only its buttons, so the image, title and detail steps are
            // skipped.
            return
        }
        // The image is added only when a URL is present; adjustViewBounds keeps its aspect ratio
        // at full width.
        item.imageUrl?.let { url ->
            val image = ImageView(context).apply {
                adjustViewBounds = true
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            container.addView(image)
            Glide.with(context).load(url).into(image)
        }
        // The record's own row gets an editable single-line field, and every other row with a
        // non-empty title gets plain text.
        if (item.noteId == null && item.healthDataId != null) {
            container.addView(EditText(context).apply {
                setText(item.title)
                textSize = 20f
                setTextColor(Color.WHITE)
                setSingleLine()
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { view, _, _ ->
                    val title = view.text.toString().trim()
                    // The text is trimmed before comparing: "  Run " against "Run" is no change,
                    // and an empty entry is ignored.
                    if (title.isNotEmpty() && title != item.title) {
                        // The item is updated before the listener is called, so the listener can
                        // read the new title from it.
                        item.title = title
                        listener.onTitleChanged(item.healthDataId)
                    }
                    // Returning false leaves the action unconsumed, so the default handling for
                    // Done still runs.
                    false
                }
            })
        } else if (item.title.isNotEmpty()) {
            container.addView(TextView(context).apply {
                text = item.title
                textSize = 20f
                setTextColor(Color.WHITE)
            })
        }
        item.detail?.let {
            container.addView(TextView(context).apply {
                text = it
                setTextColor(Color.LTGRAY)
            })
        }
    }

    private fun optionButton(parent: LinearLayout, label: String, onClick: () -> Unit) =
        Button(parent.context).apply {
            text = label
            // A zero width with weight 1 gives each button an equal share of the row.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setOnClickListener { onClick() }
        }
}
