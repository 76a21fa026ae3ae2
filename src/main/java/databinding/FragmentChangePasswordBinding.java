/*
 * Exposes the change-password screen: the save button, two OGInput fields for the current and new
 * password, an image and a progress view. No data is bound: mDirtyFlags holds only the first-pass
 * bit, which invalidateAll sets and executeBindings clears without changing any view. Reading the
 * fields and showing progress are left to the code that holds this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;
import com.telvora.android.ui.input.OGInput;

/**
 * Binding of fragment_change_password: the current and new password fields and the save button.
 */
public final class FragmentChangePasswordBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id's number is the slot the constructor casts: button 1, current password 2, new
        // password 3, image 4, progress 5.
        sViewsWithIds.put(R.id.onboardingChangePasswordButton, 1);
        sViewsWithIds.put(R.id.onboardingChangePasswordCurrentPassword, 2);
        sViewsWithIds.put(R.id.onboardingChangePasswordNewPassword, 3);
        sViewsWithIds.put(R.id.onboardingChangePasswordPoweredByOngo, 4);
        sViewsWithIds.put(R.id.onboardingChangePasswordProgress, 5);
    }

    @NonNull
    public final Button onboardingChangePasswordButton;

    @NonNull
    public final OGInput onboardingChangePasswordCurrentPassword;

    @NonNull
    public final OGInput onboardingChangePasswordNewPassword;

    @NonNull
    public final ImageView onboardingChangePasswordPoweredByOngo;

    /**
     * Typed as a plain View, so only View members such as visibility are reachable without a cast.
     */
    @NonNull
    public final View onboardingChangePasswordProgress;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentChangePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are requested for five views; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.onboardingChangePasswordButton = (Button) bindings[1];
        this.onboardingChangePasswordCurrentPassword = (OGInput) bindings[2];
        this.onboardingChangePasswordNewPassword = (OGInput) bindings[3];
        this.onboardingChangePasswordPoweredByOngo = (ImageView) bindings[4];
        this.onboardingChangePasswordProgress = (View) bindings[5];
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
            // Resets to the single first-pass bit; no view reads any bound value.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
