/*
 * Data binding that only maps views: it finds the avatar image, user name, option list and cancel
 * button by id and exposes them as fields. It has no variables and observes nothing, so each
 * rebind only clears its single dirty bit.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.running.android.R;

/**
 * Binding of dialog_bottom_community_option: the owner of an entity and the options offered for it.
 */
public final class DialogBottomCommunityOptionBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; the private
        // constructor reads back slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBottomComunityImageAvarta, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.optionList, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
    }

    @NonNull
    public final ImageView dialogBottomComunityImageAvarta;

    @NonNull
    public final TextView userName;

    @NonNull
    public final RecyclerView optionList;

    @NonNull
    public final Button cancelButton;

    private long mDirtyFlags = 0x1L;

    public DialogBottomCommunityOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: slot 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogBottomCommunityOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing is observed.
        super(bindingComponent, root, 0);
        this.dialogBottomComunityImageAvarta = (ImageView) bindings[1];
        this.userName = (TextView) bindings[2];
        this.optionList = (RecyclerView) bindings[3];
        this.cancelButton = (Button) bindings[4];
        // Tags the root with this binding so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Starts dirty so that a first binding pass is scheduled.
        invalidateAll();
    }

    @NonNull
    public static DialogBottomCommunityOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates through DataBindingUtil instead of calling the constructor directly.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_community_option, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Synchronized because rebinds may be requested from other threads while executeBindings
        // clears the flag.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flag only ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
