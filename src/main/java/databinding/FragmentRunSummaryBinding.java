/*
 * Binds the run-summary layout's time, distance and pace texts, the Done control and a Google Maps
 * MapView. mapBindings gathers the five views by ID into a six-cell array for the private
 * constructor. Unlike the other bindings here that use mapBindings, it keeps no dirty flag.
 * invalidateAll only calls requestRebind, hasPendingBindings reports false, and executeBindings
 * does nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.gms.maps.MapView;
import com.running.android.R;

/**
 * Binding of fragment_run_summary: the finished run's route, time, distance and pace, and Done.
 */
public final class FragmentRunSummaryBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Cells 1 to 5 follow the listed order; R.id.runSummaryMap gets cell 5.
        sViewsWithIds.put(R.id.runSummaryTimeText, 1);
        sViewsWithIds.put(R.id.runSummaryDistanceText, 2);
        sViewsWithIds.put(R.id.runSummaryPaceText, 3);
        sViewsWithIds.put(R.id.runSummaryDoneButton, 4);
        sViewsWithIds.put(R.id.runSummaryMap, 5);
    }

    @NonNull
    public final TextView runSummaryTimeText;

    @NonNull
    public final TextView runSummaryDistanceText;

    @NonNull
    public final TextView runSummaryPaceText;

    @NonNull
    public final View runSummaryDoneButton;

    @NonNull
    public final MapView runSummaryMap;

    public FragmentRunSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six cells: the five mapped views plus cell 0, which is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentRunSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.runSummaryTimeText = (TextView) bindings[1];
        this.runSummaryDistanceText = (TextView) bindings[2];
        this.runSummaryPaceText = (TextView) bindings[3];
        this.runSummaryDoneButton = (View) bindings[4];
        this.runSummaryMap = (MapView) bindings[5];
        setRootTag(root);
        // Still schedules a pass through requestRebind, but that pass runs the empty
        // executeBindings.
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
        // False even right after construction, since no flag records that a pass was requested.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
