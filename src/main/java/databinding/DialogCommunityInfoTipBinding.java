/*
 * Holds the five views of a tip dialog and four values (title, message, action label and the
 * cancellable flag) that it copies into them. Each setter stores its value, marks one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits under the
 * object's lock and rewrites only the views whose own bit, or the first-pass bit, was set. Values
 * come in through the typed setters, since setVariable accepts nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of dialog_community_info_tip: a tip with its title, message, action and the buttons that close it.
 */
public final class DialogCommunityInfoTipBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. The constructor reads
     * slots 1 to 5 back in this order, so an id and its slot number must stay matched.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionButton, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.messageText, 4);
        sViewsWithIds.put(R.id.titleText, 5);
    }

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    @Nullable
    private String title;

    @Nullable
    private String message;

    @Nullable
    private String action;

    private boolean cancellable;

    // Bit 0 is the first pass; the others are the variables, one each.
    private long mDirtyFlags = 0x1fL;

    public DialogCommunityInfoTipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gets 6 slots: the five mapped ids use 1 to 5, and slot 0 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogCommunityInfoTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.actionButton = (Button) bindings[1];
        this.cancelButton = (Button) bindings[2];
        this.closeButton = (ImageButton) bindings[3];
        this.messageText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        // Sets every dirty bit so the first pass writes all four values. With action null and
        // cancellable false by default, that pass hides both the action and Cancel buttons.
        invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // Bit 0x2 pairs with mask 0x3 in executeBindings. The field is written before the
            // lock, and the rebind reads it only after taking the bits.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public void setAction(@Nullable String action) {
        this.action = action;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Nullable
    public String getAction() {
        return action;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    public boolean getCancellable() {
        return cancellable;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: no variable can be set by id, so callers must use the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1f is bits 0 to 4: the first pass plus the four variables.
            mDirtyFlags = 0x1fL;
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
            // Taking and clearing the bits in one locked step means a setter called while the
            // views update sets a new bit. That change is applied on the next pass rather than
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is bit 0 plus one variable's bit. For example, after only setMessage the bits
        // are 0x4: 0x4 & 0x3 is 0, so the title is left alone, while 0x4 & 0x5 rewrites the
        // message.
        if ((dirtyFlags & 0x3L) != 0) {
            titleText.setText(title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            messageText.setText(message);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Without an action the action button is hidden.
            actionButton.setText(action);
            actionButton.setVisibility(action != null ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // With cancellable false, its default, Cancel is hidden entirely; closeButton is never
            // touched by this binding.
            cancelButton.setVisibility(cancellable ? View.VISIBLE : View.GONE);
        }
    }
}
