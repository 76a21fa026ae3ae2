/*
 * Binds the run tracker element layout by id. mapBindings walks the root once and fills a
 * five-slot array. The private constructor casts that array into the title and goal texts and the
 * Start run and Next buttons, then tags the root and requests a rebind. The layout declares no
 * variables or observable fields, so setVariable, onFieldChange and hasPendingBindings return
 * false and executeBindings has no work.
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
 * Binding of fragment_session_run_tracker_element: the run's title and goal, Start run and Next.
 */
public final class FragmentSessionRunTrackerElementBinding extends ViewDataBinding {

    /**
     * Slots 1 to 4 hold title, goal, Start run and Next in that order; slot 0 is unused here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionRunTrackerTitle, 1);
        sViewsWithIds.put(R.id.sessionRunTrackerGoal, 2);
        sViewsWithIds.put(R.id.sessionRunTrackerStart, 3);
        sViewsWithIds.put(R.id.sessionRunTrackerNext, 4);
    }

    @NonNull
    public final TextView sessionRunTrackerTitle;

    @NonNull
    public final TextView sessionRunTrackerGoal;

    @NonNull
    public final Button sessionRunTrackerStart;

    @NonNull
    public final Button sessionRunTrackerNext;

    public FragmentSessionRunTrackerElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the four mapped views plus unused slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentSessionRunTrackerElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last argument, 0, is the number of observable fields this binding listens to.
        super(bindingComponent, root, 0);
        this.sessionRunTrackerTitle = (TextView) bindings[1];
        this.sessionRunTrackerGoal = (TextView) bindings[2];
        // Both buttons are cast from their slots, so a layout that makes either id a non-Button
        // view fails here with ClassCastException.
        this.sessionRunTrackerStart = (Button) bindings[3];
        this.sessionRunTrackerNext = (Button) bindings[4];
        setRootTag(root);
        // The rebind requested here runs an empty executeBindings, so it leaves every view as
        // inflated.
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
        // Hands off to requestRebind, which schedules executePendingBindings rather than running
        // it at once.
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
