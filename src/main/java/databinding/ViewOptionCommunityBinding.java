/*
 * Shows one option string in a single text view. setObj stores the string, sets dirty bit 0x2 and
 * asks for a rebind. executeBindings later copies the stored string into the text view whenever
 * any dirty bit is set, then clears the bits. The constructor and invalidateAll set both bits, so
 * the first pass always writes the text, even while obj is still null.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of view_option_community: one option of the community option sheet, shown by its text.
 */
public final class ViewOptionCommunityBinding extends ViewDataBinding {

    @NonNull
    public final TextView optionText;

    /**
     * The string shown in optionText. It can only be set through setObj, because setVariable
     * accepts no id.
     */
    @Nullable
    private String obj;

    // Bit 0 is the first pass, bit 1 the option text.
    private long mDirtyFlags = 0x3L;

    public ViewOptionCommunityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, since slot 0 is the text view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ViewOptionCommunityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.optionText = (TextView) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The value is stored before the bit is set, so the pass that requestRebind schedules reads
     * the new string.
     */
    public void setObj(@Nullable String obj) {
        this.obj = obj;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public String getObj() {
        return obj;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setObj("Leave") the flags are 0x2, and 0x2 & 0x3 is nonzero, so the text
        // becomes Leave. With flags 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            optionText.setText(obj);
        }
    }
}
