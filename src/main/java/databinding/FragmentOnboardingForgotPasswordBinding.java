/*
 * Wraps the forgot-password layout. mapBindings looks up the six IDs in sViewsWithIds during one
 * tree walk, and the private constructor casts slots 1 to 6 into typed fields such as the
 * TextInputLayout and the submit Button. No variable can be set and no field is observed. After
 * the constructor's invalidateAll, the lone dirty bit is cleared by an executeBindings that
 * touches no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.running.android.R;

/**
 * Binding of fragment_onboarding_forgot_password: the email field, the submit button and the texts that turn into the confirmation.
 */
public final class FragmentOnboardingForgotPasswordBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1; title, the last entry, takes slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonSubmit, 1);
        sViewsWithIds.put(R.id.emailLayout, 2);
        sViewsWithIds.put(R.id.focusTarget, 3);
        sViewsWithIds.put(R.id.onboardingForgotPoweredByOngo, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.title, 6);
    }

    @NonNull
    public final Button buttonSubmit;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final View focusTarget;

    @NonNull
    public final ImageView onboardingForgotPoweredByOngo;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentOnboardingForgotPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 7 gives room for slots 0 through 6, so every ID above has a cell.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentOnboardingForgotPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered with the base class, which matches onFieldChange
        // answering false.
        super(bindingComponent, root, 0);
        this.buttonSubmit = (Button) bindings[1];
        this.emailLayout = (TextInputLayout) bindings[2];
        this.focusTarget = (View) bindings[3];
        this.onboardingForgotPoweredByOngo = (ImageView) bindings[4];
        this.subtitle = (TextView) bindings[5];
        this.title = (TextView) bindings[6];
        setRootTag(root);
        // Sets the dirty bit and schedules a pass through requestRebind; that pass only clears the
        // bit.
        invalidateAll();
    }

    /**
     * Returns false for every variable ID, which tells the caller that the ID was not handled by
     * this binding.
     */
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
