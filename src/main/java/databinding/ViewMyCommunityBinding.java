/*
 * Binds one community entry: a root linear layout, the community name and a selected-state icon,
 * all exposed as fields for callers to set. The public constructor collects the views through
 * mapBindings, and the private one casts them into fields. The only state is a one-bit dirty flag.
 * invalidateAll sets it and executeBindings clears it, and no variable ever feeds the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of view_my_community: one of the user's communities, marked when it is the current one.
 */
public final class ViewMyCommunityBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns: the name goes to slot 1
     * and the selected icon to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myCommunityName, 1);
        sViewsWithIds.put(R.id.myCommunitySelected, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView communityName;

    @NonNull
    public final ImageView selectedIcon;

    private long mDirtyFlags = 0x1L;

    public ViewMyCommunityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 3 slots. The private constructor reads slot 0 as the root layout
        // and takes slots 1 and 2 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewMyCommunityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.communityName = (TextView) bindings[1];
        this.selectedIcon = (ImageView) bindings[2];
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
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

    /**
     * Only clears the flag, because no variable value is applied to any view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
