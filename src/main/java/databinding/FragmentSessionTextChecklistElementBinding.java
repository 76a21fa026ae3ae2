/*
 * Binds the text checklist element layout by id. mapBindings fills a four-slot array from the
 * root, and the private constructor casts it into the title, the LinearLayout that holds the
 * checklist lines, and Next. No variables or observable fields exist, so the rebind requested at
 * the end of construction runs an empty executeBindings. setVariable, onFieldChange and
 * hasPendingBindings return false.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_session_text_checklist_element: the element's title, the box its lines are put in and Next.
 */
public final class FragmentSessionTextChecklistElementBinding extends ViewDataBinding {

    /**
     * Slot 1 holds the title, slot 2 the item box and slot 3 Next; slot 0 stays unread.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionTextChecklistTitle, 1);
        sViewsWithIds.put(R.id.sessionTextChecklistItems, 2);
        sViewsWithIds.put(R.id.sessionTextChecklistNext, 3);
    }

    @NonNull
    public final TextView sessionTextChecklistTitle;

    @NonNull
    public final LinearLayout sessionTextChecklistItems;

    @NonNull
    public final Button sessionTextChecklistNext;

    public FragmentSessionTextChecklistElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the highest index, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSessionTextChecklistElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionTextChecklistTitle = (TextView) bindings[1];
        // The item box must be a LinearLayout or a subclass in the layout, or this cast throws
        // ClassCastException.
        this.sessionTextChecklistItems = (LinearLayout) bindings[2];
        this.sessionTextChecklistNext = (Button) bindings[3];
        // Puts this binding on the root as its tag, so it can be retrieved from the view.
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
        // Schedules a pass whose executeBindings changes no view.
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
