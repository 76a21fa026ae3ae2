/*
 * Binds a location-permission dialog, holding four views and one flag that chooses between two
 * wordings. setIsOpenSettings stores the flag, marks bit 0x2 and requests a rebind.
 * executeBindings takes and clears the bits under the lock. If the first pass or the flag is
 * pending, it sets the message and the action button text from string resources. The dismiss
 * button and the illustration are only exposed, never changed here.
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

/**
 * Binding of dialog_permission_location: why the location is needed, and the button that asks for it or opens the settings.
 */
public final class DialogPermissionLocationBinding extends ViewDataBinding {

    /**
     * Ids map to slots 1 to 4, the indexes the constructor casts back. Five slots are requested,
     * leaving slot 0 unused.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionButton, 1);
        sViewsWithIds.put(R.id.dismissButton, 2);
        sViewsWithIds.put(R.id.illustrationImage, 3);
        sViewsWithIds.put(R.id.messageText, 4);
    }

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Button dismissButton;

    @NonNull
    public final ImageView illustrationImage;

    @NonNull
    public final TextView messageText;

    private boolean isOpenSettings;

    // Bit 0 is the first pass; the others are the variables, one each.
    private long mDirtyFlags = 0x3L;

    public DialogPermissionLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogPermissionLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.actionButton = (Button) bindings[1];
        this.dismissButton = (Button) bindings[2];
        this.illustrationImage = (ImageView) bindings[3];
        this.messageText = (TextView) bindings[4];
        setRootTag(root);
        // Sets both bits, so the first pass writes the texts even if the flag is never set. With
        // the default false, that gives the plain message and the plain action text.
        invalidateAll();
    }

    public void setIsOpenSettings(boolean isOpenSettings) {
        this.isOpenSettings = isOpenSettings;
        synchronized (this) {
            // Setting the flag to the value it already holds still marks the bit and rewrites both
            // texts.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public boolean getIsOpenSettings() {
        return isOpenSettings;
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
            mDirtyFlags = 0x3L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits, so either the first pass or a flag change rewrites both texts
        // together. With the flag true, messageText gets permission_location_settings_message and
        // the button gets permission_location_settings_action.
        if ((dirtyFlags & 0x3L) != 0) {
            // Once the permission was denied for good, only the app's settings can grant it.
            messageText.setText(isOpenSettings ? R.string.permission_location_settings_message : R.string.permission_location_message);
            actionButton.setText(isOpenSettings ? R.string.permission_location_settings_action : R.string.permission_location_action);
        }
    }
}
