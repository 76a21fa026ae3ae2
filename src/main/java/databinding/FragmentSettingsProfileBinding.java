/*
 * Binds the profile settings layout by id. mapBindings fills a six-slot array, and the private
 * constructor casts it into the avatar image, the change-photo control and three OGInput fields.
 * Unlike the other map-based bindings, this one tracks its first pass in mDirtyFlags:
 * invalidateAll sets the flag, hasPendingBindings reports it and executeBindings clears it, each
 * under the binding's own lock. The static inflate creates the view tree and this binding
 * together.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;
import com.telvora.android.ui.input.OGInput;

/**
 * Binding of fragment_settings_profile: the avatar and the name and email fields.
 */
public final class FragmentSettingsProfileBinding extends ViewDataBinding {

    /**
     * Slots 1 to 5 follow the order of the fields below; slot 0 is not read.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarImage, 1);
        sViewsWithIds.put(R.id.changePhotoButton, 2);
        sViewsWithIds.put(R.id.emailInput, 3);
        sViewsWithIds.put(R.id.firstNameInput, 4);
        sViewsWithIds.put(R.id.lastNameInput, 5);
    }

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final View changePhotoButton;

    @NonNull
    public final OGInput emailInput;

    @NonNull
    public final OGInput firstNameInput;

    @NonNull
    public final OGInput lastNameInput;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentSettingsProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five mapped views plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentSettingsProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatarImage = (ImageView) bindings[1];
        this.changePhotoButton = (View) bindings[2];
        this.emailInput = (OGInput) bindings[3];
        this.firstNameInput = (OGInput) bindings[4];
        this.lastNameInput = (OGInput) bindings[5];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings stays true until the
        // first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static FragmentSettingsProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates this layout and returns its binding. With attachToRoot
        // false, root only supplies layout parameters and the new view is not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_settings_profile, root, attachToRoot);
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
        // The same lock guards every read and write of mDirtyFlags, so a set here and the clear in
        // executeBindings cannot interleave.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction the flag is 1, so this returns true; once
            // executeBindings has set it to 0, it returns false until the next invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; with no variables there are no view updates to make.
            mDirtyFlags = 0;
        }
    }
}
