/*
 * Binds the profile layout, whose root is the SwipeRefreshLayout around a RecyclerView. Only the
 * list has an entry in sViewsWithIds; the root reaches the binding through cell 0 of the
 * mapBindings array. There are no variables. The one dirty bit is set on construction and cleared
 * by an empty bind pass.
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
 * Binding of fragment_profile: the timeline list inside its pull-to-refresh.
 */
public final class FragmentProfileBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.recyclerView maps to cell 1, so the array of size 2 holds cell 0 for the root and
        // cell 1 for the list.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Cell 0 is not filled by ID lookup; mapBindings puts the tagged root view there.
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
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
            // Any nonzero flag means a pass is still owed.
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
