/*
 * Exposes the community feed's pull-to-refresh layout and its list, with no data bound. The single
 * first-pass bit in mDirtyFlags is set by invalidateAll and cleared by executeBindings, which
 * updates nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.running.android.R;

/**
 * Binding of fragment_community: the feed list inside its pull-to-refresh layout.
 */
public final class FragmentCommunityBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list has an id entry, at slot 1; mapBindings gets 2 slots.
        sViewsWithIds.put(R.id.communityRecyclerView, 1);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView communityRecyclerView;

    /**
     * Bit 0 only: the first pass.
     */
    private long mDirtyFlags = 0x1L;

    public FragmentCommunityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentCommunityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // swipeRefresh is taken from slot 0, which no entry in sViewsWithIds claims, so it depends
        // on what mapBindings places there for the root.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.communityRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
