package life.ongo.android.app.fragments.community;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ViewOptionCommunityBinding2;

public final class CommunityViewHolder extends RecyclerView.ViewHolder {
    public final ViewOptionCommunityBinding2 binding;

    /**
     * The binding's root becomes the item view, and the binding is kept for access to its child
     * views.
     */
    public CommunityViewHolder(ViewOptionCommunityBinding2 viewOptionCommunityBinding) {
        super(viewOptionCommunityBinding.getRoot());
        this.binding = viewOptionCommunityBinding;
    }
}
