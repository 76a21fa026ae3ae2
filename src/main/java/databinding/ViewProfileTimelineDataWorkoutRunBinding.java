/*
 * Exposes a maps MapView and a title text for one run entry of the timeline. The binding only
 * hands out the views and sets nothing on them. mapBindings finds both views by id, and the
 * private constructor casts them into fields. The one dirty bit marks the pending first pass until
 * executeBindings clears it.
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
 * Binding of view_profile_timeline_data_workout_run: a run with its route map.
 */
public final class ViewProfileTimelineDataWorkoutRunBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The map is given slot 1 and the title slot 2.
        sViewsWithIds.put(R.id.profileTimelineRunDataMap, 1);
        sViewsWithIds.put(R.id.profileTimelineRunDataTitle, 2);
    }

    @NonNull
    public final MapView profileTimelineRunDataMap;

    @NonNull
    public final TextView profileTimelineRunDataTitle;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public ViewProfileTimelineDataWorkoutRunBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slots 1 and 2 hold the map and the title, and slot 0 is not stored.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewProfileTimelineDataWorkoutRunBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast expects the Play services MapView at this id. Anything else fails here.
        this.profileTimelineRunDataMap = (MapView) bindings[1];
        this.profileTimelineRunDataTitle = (TextView) bindings[2];
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind.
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
     * Clears the flag and nothing more, because no value is bound to the map or the title.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
