/*
 * Gives typed access to the subscription settings screen's root swipe-refresh layout, its title
 * and its action button. mapBindings fills a three-slot array, with the root in slot 0 and the two
 * id-mapped views in slots 1 and 2, and the private constructor casts each slot. No variables
 * exist, so a binding pass only clears the dirty bit that invalidateAll sets.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.running.android.R;

/**
 * Binding of fragment_subscription_settings: the subscription's state and its action button.
 */
public final class FragmentSubscriptionSettingsBinding extends ViewDataBinding {

    /**
     * The values here are the slots the private constructor reads. The root has no entry because
     * it takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settingsSubscriptionActionButton, 1);
        sViewsWithIds.put(R.id.settingsSubscriptionTitle, 2);
    }

    @NonNull
    public final Button settingsSubscriptionActionButton;

    @NonNull
    public final TextView settingsSubscriptionTitle;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentSubscriptionSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers slot 0 for the root plus slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSubscriptionSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root view itself, so the layout's root must be a SwipeRefreshLayout or
        // this cast throws.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.settingsSubscriptionActionButton = (Button) bindings[1];
        this.settingsSubscriptionTitle = (TextView) bindings[2];
        setRootTag(root);
        // Starts with one pass pending until executeBindings clears it.
        invalidateAll();
    }

    @NonNull
    public static FragmentSubscriptionSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_settings, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, since this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock shared with hasPendingBindings and executeBindings.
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
            // The pass has no views to update, so it only clears the bit.
            mDirtyFlags = 0;
        }
    }
}
