package life.ongo.android.app.fragments.library

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import life.ongo.android.app.extensions.hideKeyboard

/**
 * Listener that is attached to the editor / search field that handles the 'action' key callback to perform the actual search
 */
class SearchEditorActionListener(
    private val searchView: EditText,
    private val fragment: LibraryFragment
): TextView.OnEditorActionListener {
    /**
     * Always returns true, so the editor action is consumed even when it is not a search.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = searchView.text.toString()
            // Empty text becomes null, which clears the search rather than searching for "".
            fragment.viewModel.setSearchQuery(query.ifEmpty { null })
            fragment.hideKeyboard()
        }

        return true
    }
}
