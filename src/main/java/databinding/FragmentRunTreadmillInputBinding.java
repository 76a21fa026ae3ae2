/*
 * Gives typed access to the treadmill entry screen's two EditText fields and its Done button, and
 * binds no values. The constructor unpacks slots 1 to 3 of a four-slot mapBindings array. Reading
 * input and handling clicks is left to the code that holds this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_run_treadmill_input: the distance and time fields filled from the pickers, and Done.
 */
public final class FragmentRunTreadmillInputBinding extends ViewDataBinding {

    /**
     * Slot numbers here match the casts in the private constructor; slot 0 is not read into any
     * field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.distanceText, 1);
        sViewsWithIds.put(R.id.paceText, 2);
        sViewsWithIds.put(R.id.doneButton, 3);
    }

    /**
     * The cast throws ClassCastException if the layout's view with this id is not an EditText.
     */
    @NonNull
    public final EditText distanceText;

    @NonNull
    public final EditText paceText;

    @NonNull
    public final Button doneButton;

    public FragmentRunTreadmillInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots, 0 to 3, of which the fields take 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentRunTreadmillInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.distanceText = (EditText) bindings[1];
        this.paceText = (EditText) bindings[2];
        this.doneButton = (Button) bindings[3];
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
