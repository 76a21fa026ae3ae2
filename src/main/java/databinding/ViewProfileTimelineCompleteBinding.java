/*
 * Exposes the delete button and the title of a completed timeline entry as fields; the binding
 * itself sets no value on them. mapBindings collects the two views by id, and the private
 * constructor casts them. One dirty bit stays set from invalidateAll until executeBindings clears
 * it, and that bit alone decides hasPendingBindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of view_profile_timeline_complete: a completed session or program.
 */
public final class ViewProfileTimelineCompleteBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The delete button takes slot 1 and the title takes slot 2.
        sViewsWithIds.put(R.id.profileTimelineCompleteDelete, 1);
        sViewsWithIds.put(R.id.profileTimelineCompleteTitle, 2);
    }

    @NonNull
    public final ImageButton profileTimelineCompleteDelete;

    @NonNull
    public final TextView profileTimelineCompleteTitle;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public ViewProfileTimelineCompleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are needed because the highest mapped index is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewProfileTimelineCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Casting to ImageButton requires that the view with this id is an ImageButton.
        this.profileTimelineCompleteDelete = (ImageButton) bindings[1];
        this.profileTimelineCompleteTitle = (TextView) bindings[2];
        setRootTag(root);
        // Sets the single dirty bit and asks for a rebind.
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
     * Clears the bit; neither view is changed here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
