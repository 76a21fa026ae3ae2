package life.ongo.android.app.fragments.settings

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import life.ongo.android.app.extensions.hideKeyboard

/**
 * Runs the search when the keyboard's search key is pressed in the preview tracks search field.
 */
class PreviewTracksEditorActionListener(
    private val searchView: EditText,
    private val fragment: PreviewTracksFragment
): TextView.OnEditorActionListener {
    /**
     * Always returns true, so the editor action is consumed even when it is not a search.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = searchView.text.toString()
            // Empty text becomes null, which clears the search rather than searching for "".
            fragment.viewModel.searchQuery = query.ifEmpty { null }
            fragment.hideKeyboard()
        }

        return true
    }
}
