/*
 * Gives typed access to the three views of a note-entry dialog (the text field, Cancel and Save)
 * and binds no data. There are no variables and no dirty bits, so invalidateAll only requests a
 * rebind, hasPendingBindings always reports false and executeBindings does nothing. Callers read
 * the input and attach click listeners through the public fields.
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
 * Binding of dialog_measurement_input: the note being written, Cancel and Save.
 */
public final class DialogMeasurementInputBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers 1 to 3 here are the indexes the constructor reads back, in the same
        // order.
        sViewsWithIds.put(R.id.measurementInput, 1);
        sViewsWithIds.put(R.id.measurementCancelButton, 2);
        sViewsWithIds.put(R.id.measurementSaveButton, 3);
    }

    @NonNull
    public final EditText measurementInput;

    @NonNull
    public final Button measurementCancelButton;

    @NonNull
    public final Button measurementSaveButton;

    public DialogMeasurementInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested: the ids fill 1 to 3, and slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogMeasurementInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.measurementInput = (EditText) bindings[1];
        this.measurementCancelButton = (Button) bindings[2];
        this.measurementSaveButton = (Button) bindings[3];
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
        // Nothing is ever pending, so an executePendingBindings call finds no work.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
