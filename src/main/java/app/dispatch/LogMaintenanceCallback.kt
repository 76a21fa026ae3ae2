package app.dispatch

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.widget.EditText

import library.catalog.LibraryCatalogItem

import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.library.LibraryFragment

/**
 * `kind` selects the observer behaviour.
 */
class LogMaintenanceCallback(
    val target: Any,
    val kind: Int
) : androidx.lifecycle.Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            1 -> {
                val c = target as CommunityShareFragment
                val resource = o as Bitmap?
                if (resource == null) {
                    // -1 as an ARGB colour is opaque white, used as the placeholder.
                    val drawable = ColorDrawable(-1)
                    c.binding.setHasImage(false)
                    c.binding.previewImage.setImageDrawable(drawable)
                } else {
                    c.binding.setHasImage(true)
                    c.binding.previewImage.setImageBitmap(resource)
                }
                val filledTv: EditText
                // Any other selected type returns early, so the empty state is not updated.
                when (c.selectedType) {
                    1 -> {
                        filledTv = c.binding.communityShareTypePostEditText
                    }
                    2 -> {
                        filledTv = c.binding.communityShareTypeQuestionEditText
                    }
                    else -> return
                }
                c.updateEmptyState(filledTv.text.toString())
            }
            else -> {
                val c = target as LibraryFragment
                val pageEvent = o as List<LibraryCatalogItem>
                // Page events arriving before paging is ready are dropped, not queued.
                if (c.isAdded) c.adapter.submitList(pageEvent)
            }
        }
    }
}
