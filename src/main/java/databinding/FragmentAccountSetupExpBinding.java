/*
 * Exposes the three views of the experience step of account setup (progress bar, option list and
 * Continue) and binds no data. With no variables and no dirty bits, invalidateAll only requests a
 * rebind, hasPendingBindings always answers false and executeBindings is empty. The caller fills
 * the RecyclerView and handles Continue through the public fields.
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
 * Binding of fragment_account_setup_exp: the experience options, the setup progress and Continue.
 */
public final class FragmentAccountSetupExpBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the constructor: progress bar 1, list 2, Continue
        // 3.
        sViewsWithIds.put(R.id.accountSetupExpProgressIndicator, 1);
        sViewsWithIds.put(R.id.accountSetupExpRecycler, 2);
        sViewsWithIds.put(R.id.accountSetupExpContinue, 3);
    }

    @NonNull
    public final ProgressBar accountSetupExpProgressIndicator;

    @NonNull
    public final RecyclerView accountSetupExpRecycler;

    @NonNull
    public final Button accountSetupExpContinue;

    public FragmentAccountSetupExpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentAccountSetupExpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.accountSetupExpProgressIndicator = (ProgressBar) bindings[1];
        this.accountSetupExpRecycler = (RecyclerView) bindings[2];
        this.accountSetupExpContinue = (Button) bindings[3];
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
        // Always false, even right after invalidateAll, because no state is kept.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
