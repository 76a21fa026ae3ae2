/*
 * Exposes the goal step of account setup (the next button, its progress bar and the list of goals)
 * with no data bound. mDirtyFlags carries only the first-pass bit, which the constructor sets
 * through invalidateAll. executeBindings clears it and updates no view, so hasPendingBindings is
 * true only in between.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.running.android.R;

/**
 * Binding of fragment_account_setup_goal: the goal options, the progress indicator and the next button.
 */
public final class FragmentAccountSetupGoalBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Next is slot 1, the progress bar 2 and the list 3, the indexes the constructor casts
        // back.
        sViewsWithIds.put(R.id.accountSetupGoalNext, 1);
        sViewsWithIds.put(R.id.accountSetupGoalProgressIndicator, 2);
        sViewsWithIds.put(R.id.accountSetupGoalsRecycler, 3);
    }

    @NonNull
    public final Button accountSetupGoalNext;

    @NonNull
    public final ProgressBar accountSetupGoalProgressIndicator;

    @NonNull
    public final RecyclerView accountSetupGoalsRecycler;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentAccountSetupGoalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested for three views; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentAccountSetupGoalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.accountSetupGoalNext = (Button) bindings[1];
        this.accountSetupGoalProgressIndicator = (ProgressBar) bindings[2];
        this.accountSetupGoalsRecycler = (RecyclerView) bindings[3];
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
        synchronized (this) {
            // Resets to the single first-pass bit; there are no variable bits to set.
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

    @Override
    protected void executeBindings() {
        // Only the first-pass bit exists, so clearing it completes the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
