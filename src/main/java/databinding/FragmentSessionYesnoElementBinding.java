/*
 * Binds the yes/no element layout by id. mapBindings fills a four-slot array from the inflated
 * root, and the private constructor casts it into the question TextView and the Yes and No
 * buttons. No variables or observable fields exist, so the binding holds these views only and its
 * rebind pass does nothing.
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
 * Binding of fragment_session_yesno_element: the question and its Yes and No answers.
 */
public final class FragmentSessionYesnoElementBinding extends ViewDataBinding {

    /**
     * Slot 1 holds the question, 2 Yes and 3 No; slot 0 is not read.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionYesNoTitle, 1);
        sViewsWithIds.put(R.id.sessionYesButton, 2);
        sViewsWithIds.put(R.id.sessionNoButton, 3);
    }

    @NonNull
    public final TextView sessionYesNoTitle;

    @NonNull
    public final Button sessionYesButton;

    @NonNull
    public final Button sessionNoButton;

    public FragmentSessionYesnoElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 4: the three mapped views plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSessionYesnoElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionYesNoTitle = (TextView) bindings[1];
        // Yes and No are both Buttons, so swapping their ids in the map would swap the fields
        // without any error.
        this.sessionYesButton = (Button) bindings[2];
        this.sessionNoButton = (Button) bindings[3];
        setRootTag(root);
        // Requests a rebind; executeBindings is empty, so the pass has no effect.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
