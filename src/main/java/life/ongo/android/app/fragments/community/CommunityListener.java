/*
 * Callbacks for the community screen: dismissing it, choosing a view holder option, and changes to
 * the search query text.
 */
package life.ongo.android.app.fragments.community;

import life.ongo.android.app.adapters.community.CommunityViewHolderListener;

public interface CommunityListener {
    void dismiss();

    void onOptionSelected(CommunityViewHolderListener.Option option);

    void onSearchQueryChanged(String query);
}
