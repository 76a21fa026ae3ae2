/*
 * When the keyboard's search action fires, stores the typed text as the search fragment's query,
 * logs an event, reloads results and hides the keyboard.
 */
package life.ongo.android.app.fragments.community

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import life.ongo.android.app.extensions.hideKeyboard

class CommunitySearchEditorListener(
    val searchInput: EditText,
    val fragment: CommunitySearchFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val value = searchInput.text.toString()
            val vm = fragment.viewModel
            // Empty text clears the query: "" becomes null, and "trail" stays "trail".
            vm.searchQuery = value.ifEmpty { null }
            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("community-search-enter-query", null)
            vm.reloadData()
            fragment.hideKeyboard()
        }
        // Returns true for every action, search or not, so each one counts as handled.
        return true
    }
}
