/*
 * Binds the community selector screen: a list and a progress bar whose visibility follows one
 * nullable Boolean variable. setFlag stores the value, marks bit 1 dirty and requests a rebind.
 * executeBindings then takes a snapshot of the dirty bits, clears them and updates the progress
 * bar when either the first-pass bit or the flag's bit is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.running.android.R;

/**
 * Binding of fragment_community_selector: the user's communities, and a progress indicator shown
 * while flag is true.
 */
public final class FragmentCommunitySelectorBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.communitySelectorList, 1);
        sViewsWithIds.put(R.id.communitySelectorProgress, 2);
    }

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RecyclerView communityList;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The value is nullable, and null is treated the same as false, so the progress bar is hidden.
     */
    @Nullable
    private Boolean flag;

    // Bit 0 is the first pass, bit 1 the flag.
    private long mDirtyFlags = 0x3L;

    public FragmentCommunitySelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentCommunitySelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.communityList = (RecyclerView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The field is written before the bit is set. When the scheduled executeBindings runs, it
     * therefore reads the new value.
     */
    public void setFlag(@Nullable Boolean flag) {
        this.flag = flag;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getFlag() {
        return flag;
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
            mDirtyFlags = 0x3L;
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
        long dirtyFlags;
        synchronized (this) {
            // Copying the bits and clearing them under the lock means a setter called during this
            // pass sets a fresh bit, and that bit triggers the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Boolean.TRUE.equals handles null without unboxing. Example: flag null gives GONE,
            // Boolean.FALSE gives GONE and Boolean.TRUE gives VISIBLE.
            progressBar.setVisibility(Boolean.TRUE.equals(flag) ? View.VISIBLE : View.GONE);
        }
    }
}
