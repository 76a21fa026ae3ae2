/*
 * Acts as a LiveData observer whose behaviour is picked by kind. Kind 1 shows a nullable bitmap,
 * or a white placeholder, in the share fragment's preview and then refreshes its empty state.
 * Every other kind submits a list of catalog items to the library fragment's adapter.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.Color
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

    override fun onChanged(newValue: Any?) {
        when (kind) {
            1 -> {
                val fragment = target as CommunityShareFragment
                // The nullable cast lets a null value through to the placeholder branch instead of
                // throwing.
                val resource = newValue as Bitmap?
                if (resource == null) {
                    // Opaque white is the placeholder.
                    val drawable = ColorDrawable(Color.WHITE)
                    fragment.binding.setHasImage(false)
                    fragment.binding.previewImage.setImageDrawable(drawable)
                } else {
                    fragment.binding.setHasImage(true)
                    fragment.binding.previewImage.setImageBitmap(resource)
                }
                val filledTv: EditText
                // Type 1 reads the post field and type 2 the question field. Any other type
                // returns after the preview has already changed, so updateEmptyState is skipped.
                when (fragment.selectedType) {
                    1 -> {
                        filledTv = fragment.binding.communityShareTypePostEditText
                    }
                    2 -> {
                        filledTv = fragment.binding.communityShareTypeQuestionEditText
                    }
                    else -> return
                }
                fragment.updateEmptyState(filledTv.text.toString())
            }
            else -> {
                val fragment = target as LibraryFragment
                val pageEvent = newValue as List<LibraryCatalogItem>
                // The isAdded check drops the list while the fragment is not attached.
                if (fragment.isAdded) fragment.adapter.submitList(pageEvent)
            }
        }
    }
}
