/*
 * Binds the multiple-choice element layout by id. mapBindings walks the inflated root once and
 * fills a three-slot array, and the private constructor casts that array into the title TextView
 * and the options LinearLayout. There are no variables or observable fields, so setVariable and
 * onFieldChange return false and executeBindings does nothing. The only binding work left is the
 * rebind that the constructor asks for through invalidateAll.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_session_multiple_choice_element: the question and the box its answers are put in.
 */
public final class FragmentSessionMultipleChoiceElementBinding extends ViewDataBinding {

    /**
     * Maps view ids to array slots: the title goes to slot 1 and the options box to slot 2; slot 0
     * is not read by this class.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionMultipleChoiceTitle, 1);
        sViewsWithIds.put(R.id.sessionMultipleChoiceOptions, 2);
    }

    @NonNull
    public final TextView sessionMultipleChoiceTitle;

    @NonNull
    public final LinearLayout sessionMultipleChoiceOptions;

    public FragmentSessionMultipleChoiceElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is the highest slot used, 2, plus one, so both mapped views fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSessionMultipleChoiceElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero is the count of observable fields, so no field listeners are set up.
        super(bindingComponent, root, 0);
        // Each cast needs the view found for that id to be of the field's type, else a
        // ClassCastException stops construction.
        this.sessionMultipleChoiceTitle = (TextView) bindings[1];
        this.sessionMultipleChoiceOptions = (LinearLayout) bindings[2];
        // Stores this binding as the root view's tag, so it can be looked up from the view later.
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
