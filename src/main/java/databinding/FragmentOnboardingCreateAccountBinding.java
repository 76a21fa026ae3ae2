/*
 * Wraps the account-creation layout. The public constructor has ViewDataBinding.mapBindings walk
 * the inflated tree once and drop each view listed in sViewsWithIds into its slot. The private
 * constructor then casts slots 1 to 8 into the public fields. With no variables, the only state is
 * one dirty bit: invalidateAll sets it and calls requestRebind, the empty executeBindings clears
 * it, and hasPendingBindings reads it. inflate builds this binding straight from the layout
 * resource.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;
import com.telvora.android.ui.input.OGInput;

/**
 * Binding of fragment_onboarding_create_account: the sign-up form.
 */
public final class FragmentOnboardingCreateAccountBinding extends ViewDataBinding {

    /**
     * Maps each view ID to its slot in the array mapBindings returns; for example, the view with
     * R.id.emailInput lands in slot 2 and becomes emailInput.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createAccountButton, 1);
        sViewsWithIds.put(R.id.emailInput, 2);
        sViewsWithIds.put(R.id.firstNameInput, 3);
        sViewsWithIds.put(R.id.lastNameInput, 4);
        sViewsWithIds.put(R.id.loadingIndicator, 5);
        sViewsWithIds.put(R.id.onboardingCreateAccountPoweredByOngo, 6);
        sViewsWithIds.put(R.id.passwordInput, 7);
        sViewsWithIds.put(R.id.tosCheckBox, 8);
    }

    @NonNull
    public final Button createAccountButton;

    @NonNull
    public final OGInput emailInput;

    @NonNull
    public final OGInput firstNameInput;

    @NonNull
    public final OGInput lastNameInput;

    @NonNull
    public final View loadingIndicator;

    @NonNull
    public final ImageView onboardingCreateAccountPoweredByOngo;

    @NonNull
    public final OGInput passwordInput;

    @NonNull
    public final CheckBox tosCheckBox;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentOnboardingCreateAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 sizes that array as one more than the highest slot, 8; slot 0 is not read by
        // this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentOnboardingCreateAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.createAccountButton = (Button) bindings[1];
        this.emailInput = (OGInput) bindings[2];
        this.firstNameInput = (OGInput) bindings[3];
        this.lastNameInput = (OGInput) bindings[4];
        this.loadingIndicator = (View) bindings[5];
        this.onboardingCreateAccountPoweredByOngo = (ImageView) bindings[6];
        this.passwordInput = (OGInput) bindings[7];
        this.tosCheckBox = (CheckBox) bindings[8];
        setRootTag(root);
        // Marks the first pass pending and asks for a rebind, so hasPendingBindings is true until
        // the empty pass runs.
        invalidateAll();
    }

    @NonNull
    public static FragmentOnboardingCreateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, a non-null root only lends its layout parameters, and the
        // inflated view is not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_create_account, root, attachToRoot);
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
        // The flag is guarded by this binding's monitor, so a set from one thread and the clear in
        // executeBindings cannot interleave.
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
