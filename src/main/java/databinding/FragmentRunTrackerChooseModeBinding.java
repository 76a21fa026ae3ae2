/*
 * Exposes the mode chooser's unit label and two mode buttons, and binds one nullable string, the
 * distance unit, into the label. mapBindings fills a four-slot array, and the private constructor
 * casts slots 1 to 3. setDistanceUnit marks bit 0x1 and requests a rebind, and executeBindings
 * later writes the value to the label.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_run_tracker_choose_mode: the two mode buttons and the distance unit label.
 */
public final class FragmentRunTrackerChooseModeBinding extends ViewDataBinding {

    /**
     * Slot numbers here must match the indices read in the private constructor. The size 4 passed
     * to mapBindings covers slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.distanceUnitLabel, 1);
        sViewsWithIds.put(R.id.firstModeButton, 2);
        sViewsWithIds.put(R.id.secondModeButton, 3);
    }

    @NonNull
    public final TextView distanceUnitLabel;

    @NonNull
    public final View firstModeButton;

    @NonNull
    public final View secondModeButton;

    /**
     * This value reaches distanceUnitLabel only when executeBindings runs, and it is passed to
     * setText unchanged.
     */
    @Nullable
    private String distanceUnit;

    // One bit per variable; all bits set until the first executeBindings.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRunTrackerChooseModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentRunTrackerChooseModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.distanceUnitLabel = (TextView) bindings[1];
        this.firstModeButton = (View) bindings[2];
        this.secondModeButton = (View) bindings[3];
        setRootTag(root);
        // Sets all bits, so the first pass writes the unit label even if setDistanceUnit is never
        // called.
        invalidateAll();
    }

    /**
     * Stores the value, marks bit 0x1 under the lock and asks for a rebind.
     */
    public void setDistanceUnit(@Nullable String distanceUnit) {
        this.distanceUnit = distanceUnit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getDistanceUnit() {
        return distanceUnit;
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
            mDirtyFlags = 0xffffffffffffffffL;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            distanceUnitLabel.setText(distanceUnit);
        }
    }
}
