/*
 * Exposes the avatar, location and name views of the profile header as fields for callers to fill.
 * The public constructor gathers them with mapBindings, using the id-to-slot table, and the
 * private one casts each slot to its type. A single dirty bit tracks the pending first pass:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without writing to
 * any view.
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
 * Binding of view_profile_header: the user's avatar, name and location.
 */
public final class ViewProfileHeaderBinding extends ViewDataBinding {

    /**
     * Fixes the slot for each view: avatar 1, location 2, name 3. The casts in the private
     * constructor must use the same numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileHeaderAvatar, 1);
        sViewsWithIds.put(R.id.profileHeaderLocation, 2);
        sViewsWithIds.put(R.id.profileHeaderName, 3);
    }

    @NonNull
    public final ImageView profileHeaderAvatar;

    @NonNull
    public final TextView profileHeaderLocation;

    @NonNull
    public final TextView profileHeaderName;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public ViewProfileHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 to 3. Slot 0 is not read into a field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewProfileHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast types must match the views in the layout, or the cast throws a
        // ClassCastException here.
        this.profileHeaderAvatar = (ImageView) bindings[1];
        this.profileHeaderLocation = (TextView) bindings[2];
        this.profileHeaderName = (TextView) bindings[3];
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

    /**
     * No variable exists, so the pass consists only of clearing the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
