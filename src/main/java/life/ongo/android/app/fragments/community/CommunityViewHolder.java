/*
 * RecyclerView holder for a community option row. It hands the binding's root view to the base
 * holder and keeps the ViewOptionCommunityBinding so an adapter can fill its views.
 */
package life.ongo.android.app.fragments.community;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ViewOptionCommunityBinding;

public final class CommunityViewHolder extends RecyclerView.ViewHolder {
    public final ViewOptionCommunityBinding binding;

    public CommunityViewHolder(ViewOptionCommunityBinding viewOptionCommunityBinding) {
        super(viewOptionCommunityBinding.getRoot());
        this.binding = viewOptionCommunityBinding;
    }
}
