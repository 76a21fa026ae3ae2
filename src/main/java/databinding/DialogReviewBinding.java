/*
 * Binds a rating dialog: five views and five values, namely four strings for the title, the
 * subtitle and the two buttons, plus a flag that makes the stars editable. Each setter stores its
 * value, sets its own bit (0x2 to 0x20) in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears the bits under the lock and updates only the views whose bit or the first-pass
 * bit is set. setVariable accepts nothing, so the setters are the only way in.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of dialog_review: the rating prompt and the feedback prompt that follows a low rating.
 */
public final class DialogReviewBinding extends ViewDataBinding {

    /**
     * Slots 1 to 5 follow the order in which the constructor casts them. Six slots are requested,
     * so slot 0 stays unused.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancelButton, 1);
        sViewsWithIds.put(R.id.primaryButton, 2);
        sViewsWithIds.put(R.id.ratingBar, 3);
        sViewsWithIds.put(R.id.subtitleText, 4);
        sViewsWithIds.put(R.id.titleText, 5);
    }

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @Nullable
    private String title;

    @Nullable
    private String subtitle;

    @Nullable
    private String cancelText;

    @Nullable
    private String primaryText;

    private boolean cancellable;

    // Bit 0 is the first pass; the others are the variables, one each.
    private long mDirtyFlags = 0x3fL;

    public DialogReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cancelButton = (Button) bindings[1];
        this.primaryButton = (Button) bindings[2];
        this.ratingBar = (RatingBar) bindings[3];
        this.subtitleText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        // Sets all six bits so the first pass copies every value, null strings included. Because
        // cancellable starts false, that pass also locks the rating bar as a read-only indicator.
        invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // Each setter marks only its own bit, so changing the title never rewrites the button
            // texts.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setCancelText(@Nullable String cancelText) {
        this.cancelText = cancelText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Nullable
    public String getCancelText() {
        return cancelText;
    }

    public void setPrimaryText(@Nullable String primaryText) {
        this.primaryText = primaryText;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Nullable
    public String getPrimaryText() {
        return primaryText;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        synchronized (this) {
            // Bit 0x20 pairs with mask 0x21 in executeBindings, the only block that reads
            // cancellable.
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    public boolean getCancellable() {
        return cancellable;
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
            // 0x3f is bits 0 to 5: the first pass and the five variables.
            mDirtyFlags = 0x3fL;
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
            // Copying and clearing the bits in one locked step means a setter that runs while the
            // views update sets a fresh bit. It then requests another pass instead of being
            // cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every mask is bit 0 plus one variable bit. For example, after setPrimaryText and
        // setCancellable the bits are 0x30, which matches only 0x11 and 0x21, so just the primary
        // button and the rating bar change.
        if ((dirtyFlags & 0x3L) != 0) {
            titleText.setText(title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            subtitleText.setText(subtitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            cancelButton.setText(cancelText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            primaryButton.setText(primaryText);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Only a cancellable prompt lets the stars be changed again.
            ratingBar.setIsIndicator(!cancellable);
        }
    }
}
