/*
 * Binds the landing layout's two buttons and its Spinner. mapBindings places the views with the
 * three listed IDs into slots 1 to 3 of a four-cell array, and the private constructor keeps them
 * in final fields. A one-bit dirty flag is the only state: invalidateAll sets it and
 * executeBindings clears it. No variables or observed fields exist.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_onboarding_landing: the sign-up and log-in buttons and the server picker.
 */
public final class FragmentOnboardingLandingBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonPrimary, 1);
        sViewsWithIds.put(R.id.buttonSecondary, 2);
        sViewsWithIds.put(R.id.endpointSpinner, 3);
    }

    @NonNull
    public final Button buttonPrimary;

    @NonNull
    public final Button buttonSecondary;

    @NonNull
    public final Spinner endpointSpinner;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentOnboardingLandingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four cells: slot 0 plus the three ID slots from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentOnboardingLandingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.buttonPrimary = (Button) bindings[1];
        this.buttonSecondary = (Button) bindings[2];
        this.endpointSpinner = (Spinner) bindings[3];
        setRootTag(root);
        // Leaves the bit at 1 and requests a rebind, so hasPendingBindings answers true until that
        // pass runs.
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
            // Reads under the same lock that executeBindings holds when it resets the flag to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
