/*
 * Wraps the cancellation dialog's layout, exposing its back button, and offers a static inflate
 * that builds the binding from a LayoutInflater. It has no variables: mDirtyFlags holds only the
 * first-pass bit. invalidateAll sets that bit and executeBindings clears it without touching any
 * view, so hasPendingBindings is true only between those two calls.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of dialog_subscription_cancellation: the back button above the cancellation flow's own navigation host.
 */
public final class DialogSubscriptionCancellationBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The back button is the only mapped id, at slot 1; mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.subscriptionCancelModalBack, 1);
    }

    @NonNull
    public final ImageButton subscriptionCancelModalBack;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public DialogSubscriptionCancellationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogSubscriptionCancellationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.subscriptionCancelModalBack = (ImageButton) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DialogSubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate looks up the binding class for this layout and returns it typed
        // as the caller expects. attachToRoot decides whether the inflated view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_subscription_cancellation, root, attachToRoot);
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
            // Resets to the first-pass bit alone, which is all the state this binding tracks.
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
            // Clearing the bit is the whole pass, since no view depends on data.
            mDirtyFlags = 0;
        }
    }
}
