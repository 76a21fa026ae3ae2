/*
 * Gives typed access to the maintenance notice's icon and two text views, which mapBindings finds
 * by id when the binding is built. Unlike the subscription bindings it has no static inflate
 * helper, so it is built from a root that is already inflated. Binding passes only set and clear a
 * dirty bit, since no variables exist.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_system_maintenance: the notice's icon, message and contact link.
 */
public final class FragmentSystemMaintenanceBinding extends ViewDataBinding {

    /**
     * Slots 1 to 3 match the indices read in the private constructor. Slot 0 is left for the root
     * and has no field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contactText, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.messageText, 3);
    }

    @NonNull
    public final TextView contactText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView messageText;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentSystemMaintenanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is one more than the highest slot, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSystemMaintenanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contactText = (TextView) bindings[1];
        this.icon = (ImageView) bindings[2];
        this.messageText = (TextView) bindings[3];
        setRootTag(root);
        // Leaves one pass pending until executeBindings runs.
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
            // There is nothing to bind, so the pass only clears the bit that hasPendingBindings
            // reads.
            mDirtyFlags = 0;
        }
    }
}
