/*
 * Exposes the timeline date label as a field for callers to fill; nothing is bound from variables.
 * The constructors take the label from the result of mapBindings. The dirty flag only records
 * whether the first pass requested by invalidateAll has run.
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
 * Binding of view_profile_date: a date heading of the timeline.
 */
public final class ViewProfileDateBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the label in slot 1 of the bindings array.
        sViewsWithIds.put(R.id.profileTimelineDateLabel, 1);
    }

    @NonNull
    public final TextView profileTimelineDateLabel;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public ViewProfileDateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for two slots. Slot 1 is the label, per sViewsWithIds, and slot 0 is not kept in
        // any field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ViewProfileDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.profileTimelineDateLabel = (TextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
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
     * Clearing the flag is the whole pass, so hasPendingBindings turns false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
