/*
 * Binds the create-password screen by id: avatar, email, full name, a loading view, two password
 * fields and a save button. No values are bound, so the single first-pass bit is set in the
 * constructor and cleared by executeBindings. Callers read the field text and toggle views through
 * the public fields themselves.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_create_password: the user shown on top, the two password fields and the save button.
 */
public final class FragmentCreatePasswordBinding extends ViewDataBinding {

    /**
     * Fills slots 1 to 7 of the array from mapBindings. Each slot's cast in the constructor must
     * match the view type behind that id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.email, 2);
        sViewsWithIds.put(R.id.fullName, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.passwordConfirm, 6);
        sViewsWithIds.put(R.id.saveButton, 7);
    }

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView email;

    @NonNull
    public final TextView fullName;

    @NonNull
    public final View loading;

    @NonNull
    public final EditText password;

    @NonNull
    public final EditText passwordConfirm;

    @NonNull
    public final Button saveButton;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentCreatePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indexes 0 to 7. Slot 0 is allocated but not stored in any field here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentCreatePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatar = (ImageView) bindings[1];
        this.email = (TextView) bindings[2];
        this.fullName = (TextView) bindings[3];
        this.loading = (View) bindings[4];
        this.password = (EditText) bindings[5];
        this.passwordConfirm = (EditText) bindings[6];
        this.saveButton = (Button) bindings[7];
        setRootTag(root);
        // Marks the first pass pending and schedules it, so that hasPendingBindings reports true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so any id is refused with false.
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
            // The pass only clears the first-pass bit, because no view here takes a bound value.
            mDirtyFlags = 0;
        }
    }
}
