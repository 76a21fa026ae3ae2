/*
 * Binds the stopwatch element layout by id. mapBindings fills a five-slot array from the root, and
 * the private constructor casts it into the title, the elapsed-time text, the start/stop toggle
 * and Next. No variables or observable fields exist, so setVariable and onFieldChange decline and
 * executeBindings is empty. The rebind requested at the end of construction therefore changes
 * nothing.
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
 * Binding of fragment_session_stopwatch_element: the element's title, the time run, start/stop and Next.
 */
public final class FragmentSessionStopwatchElementBinding extends ViewDataBinding {

    /**
     * Slot 1 holds the title, 2 the time, 3 the toggle and 4 Next; slot 0 is not read.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionStopwatchTitle, 1);
        sViewsWithIds.put(R.id.sessionStopwatchTime, 2);
        sViewsWithIds.put(R.id.sessionStopwatchToggle, 3);
        sViewsWithIds.put(R.id.sessionStopwatchNext, 4);
    }

    @NonNull
    public final TextView sessionStopwatchTitle;

    @NonNull
    public final TextView sessionStopwatchTime;

    @NonNull
    public final Button sessionStopwatchToggle;

    @NonNull
    public final Button sessionStopwatchNext;

    public FragmentSessionStopwatchElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 5 equals the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentSessionStopwatchElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionStopwatchTitle = (TextView) bindings[1];
        // The time view must be a TextView or a subclass, else this cast throws
        // ClassCastException.
        this.sessionStopwatchTime = (TextView) bindings[2];
        this.sessionStopwatchToggle = (Button) bindings[3];
        this.sessionStopwatchNext = (Button) bindings[4];
        // Stores this binding on the root, so callers holding the view can get the binding back.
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
        // Schedules a pass through the base class; no dirty state exists here to reset.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // False at all times, even just after invalidateAll, because executeBindings has nothing
        // to do.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
