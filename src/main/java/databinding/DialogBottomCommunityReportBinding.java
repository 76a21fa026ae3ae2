/*
 * Data binding that maps six views by id, keeps the report dialog fragment as its bottomSheet
 * variable and observes the fragment's four ObservableField<Boolean> flags. A change to one flag
 * marks only its own bit. executeBindings then re-registers and re-applies just the options whose
 * bits are set, or all of them when the sheet or first-pass bit is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;
import life.ongo.android.app.fragments.community.CommunityReportDialogFragment;

/**
 * Binding of dialog_bottom_community_report: four report reasons checked from the sheet's
 * observable flags, with cancel and submit buttons.
 */
public final class DialogBottomCommunityReportBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioOption1, 1);
        sViewsWithIds.put(R.id.radioOption2, 2);
        sViewsWithIds.put(R.id.radioOption3, 3);
        sViewsWithIds.put(R.id.radioOption4, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);
        sViewsWithIds.put(R.id.submitButton, 6);
    }

    @NonNull
    public final RadioButton radioOption1;

    @NonNull
    public final RadioButton radioOption2;

    @NonNull
    public final RadioButton radioOption3;

    @NonNull
    public final RadioButton radioOption4;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button submitButton;

    @Nullable
    private CommunityReportDialogFragment bottomSheet;

    // Bits 0-3 are the four observed flags, bit 4 bottomSheet, bit 5 the first pass.
    private long mDirtyFlags = 0x3fL;

    public DialogBottomCommunityReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: slot 0 plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DialogBottomCommunityReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, one per flag, which updateRegistration fills by index 0 to 3.
        super(bindingComponent, root, 4);
        this.radioOption1 = (RadioButton) bindings[1];
        this.radioOption2 = (RadioButton) bindings[2];
        this.radioOption3 = (RadioButton) bindings[3];
        this.radioOption4 = (RadioButton) bindings[4];
        this.cancelButton = (Button) bindings[5];
        this.submitButton = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks bit 4, which bindOption's 0x30 mask treats as touching every option, so all four
     * re-register against the new sheet's fields.
     */
    public void setBottomSheet(@Nullable CommunityReportDialogFragment bottomSheet) {
        this.bottomSheet = bottomSheet;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Nullable
    public CommunityReportDialogFragment getBottomSheet() {
        return bottomSheet;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is rejected, so bottomSheet can be set only through setBottomSheet.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // localFieldId is the slot used in bindOption, from 0 to 3; for example a change to
            // the third flag, field 2, sets 1 << 2 = 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        // Returning true makes the base class schedule a rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3f sets all six bits, so the next pass rebinds every option.
            mDirtyFlags = 0x3fL;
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
            // Read and cleared under the lock, so a change arriving during binding sets a fresh
            // bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that all four options bind from the same sheet; with no sheet, each option
        // gets a null field.
        CommunityReportDialogFragment sheet = bottomSheet;
        bindOption(0, dirtyFlags, sheet != null ? sheet.isOption1Checked() : null, radioOption1);
        bindOption(1, dirtyFlags, sheet != null ? sheet.isOption2Checked() : null, radioOption2);
        bindOption(2, dirtyFlags, sheet != null ? sheet.isOption3Checked() : null, radioOption3);
        bindOption(3, dirtyFlags, sheet != null ? sheet.isOption4Checked() : null, radioOption4);
    }

    // Each flag is observed in its own local field, so a change rebinds only its own option.
    private void bindOption(int localFieldId, long dirtyFlags, @Nullable ObservableField<Boolean> checked,
            RadioButton option) {
        // Example: with dirtyFlags 0x4, field 2 passes because 0x4 & (0x4 | 0x30) is nonzero,
        // while field 0 is skipped because 0x4 & 0x31 is 0.
        if ((dirtyFlags & ((1L << localFieldId) | 0x30L)) != 0) {
            // Moves the observation to the current field object, so fields of a replaced sheet
            // stop triggering rebinds; a null field drops the registration.
            updateRegistration(localFieldId, checked);
            // A null field or value unboxes to false, leaving the option unchecked.
            option.setChecked(safeUnbox(checked != null ? checked.get() : null));
        }
    }
}
