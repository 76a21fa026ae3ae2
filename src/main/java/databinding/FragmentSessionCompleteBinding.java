/*
 * Exposes the session's last page title and Finish button and binds no values. mapBindings fills a
 * three-slot array from the root's tree, and the private constructor casts slots 1 and 2. Text and
 * the button's click handling come from the code holding this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_session_complete: the session's last page and its Finish button.
 */
public final class FragmentSessionCompleteBinding extends ViewDataBinding {

    /**
     * The values 1 and 2 are the slot indices read in the private constructor, within the 3 slots
     * requested from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionCompleteTitle, 1);
        sViewsWithIds.put(R.id.sessionCompleteButton, 2);
    }

    @NonNull
    public final TextView sessionCompleteTitle;

    @NonNull
    public final Button sessionCompleteButton;

    public FragmentSessionCompleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the three-slot array, indices 0 to 2, and passes it on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSessionCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionCompleteTitle = (TextView) bindings[1];
        this.sessionCompleteButton = (Button) bindings[2];
        setRootTag(root);
        // Requests a rebind that writes nothing, because executeBindings is empty.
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
        // Requests a rebind, but no view is changed by it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always returns false because this binding keeps no dirty bits.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
