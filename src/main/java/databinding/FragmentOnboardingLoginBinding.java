/*
 * Wraps the nine referenced views of the login layout, from the back and forgot controls to the
 * two input widgets and the loading view. Construction goes through mapBindings with the
 * nine-entry sViewsWithIds table and a ten-cell result. Each slot is then cast to its field's
 * type, so a view of the wrong widget type for an ID would fail here with ClassCastException. The
 * bind cycle holds one dirty bit and writes nothing to any view.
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
import com.running.android.R;
import com.telvora.android.ui.input.OGInput;

/**
 * Binding of fragment_onboarding_login: the login form.
 */
public final class FragmentOnboardingLoginBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // The order of puts does not matter, because each ID fixes the cell its view goes to; for
        // example, R.id.onboardingLoginPassword goes to cell 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onboardingLoginBack, 1);
        sViewsWithIds.put(R.id.onboardingLoginButton, 2);
        sViewsWithIds.put(R.id.onboardingLoginDisclaimer, 3);
        sViewsWithIds.put(R.id.onboardingLoginEmail, 4);
        sViewsWithIds.put(R.id.onboardingLoginForgot, 5);
        sViewsWithIds.put(R.id.onboardingLoginLoading, 6);
        sViewsWithIds.put(R.id.onboardingLoginPassword, 7);
        sViewsWithIds.put(R.id.onboardingLoginPoweredByLogo, 8);
        sViewsWithIds.put(R.id.onboardingLoginRegister, 9);
    }

    @NonNull
    public final View onboardingLoginBack;

    @NonNull
    public final Button onboardingLoginButton;

    @NonNull
    public final TextView onboardingLoginDisclaimer;

    @NonNull
    public final OGInput onboardingLoginEmail;

    @NonNull
    public final View onboardingLoginForgot;

    @NonNull
    public final View onboardingLoginLoading;

    @NonNull
    public final OGInput onboardingLoginPassword;

    @NonNull
    public final ImageView onboardingLoginPoweredByLogo;

    @NonNull
    public final TextView onboardingLoginRegister;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentOnboardingLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the highest cell, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentOnboardingLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Several of these fields are typed only as View, so callers get just the base View API
        // for them.
        this.onboardingLoginBack = (View) bindings[1];
        this.onboardingLoginButton = (Button) bindings[2];
        this.onboardingLoginDisclaimer = (TextView) bindings[3];
        this.onboardingLoginEmail = (OGInput) bindings[4];
        this.onboardingLoginForgot = (View) bindings[5];
        this.onboardingLoginLoading = (View) bindings[6];
        this.onboardingLoginPassword = (OGInput) bindings[7];
        this.onboardingLoginPoweredByLogo = (ImageView) bindings[8];
        this.onboardingLoginRegister = (TextView) bindings[9];
        setRootTag(root);
        // Starts with the dirty bit set and a pass requested; that pass clears the bit.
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
        // requestRebind runs outside the synchronized block, so the lock is held only for the flag
        // write.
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
            // There is nothing to bind, so a pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
