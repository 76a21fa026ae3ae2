/*
 * Gives typed access to a payment plan row's six text views (title, price, savings and three
 * tags), which mapBindings finds by id when the binding is built. The private constructor casts
 * each array slot to TextView. With no variables, a binding pass only clears the dirty bit set by
 * invalidateAll.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of item_payment_plan: one plan row.
 */
public final class ItemPaymentPlanBinding extends ViewDataBinding {

    /**
     * The slot numbers 1 to 6 are the indices the private constructor reads, so changing one means
     * changing both.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemPaymentPlanSavings, 1);
        sViewsWithIds.put(R.id.priceLabel, 2);
        sViewsWithIds.put(R.id.tagLabel1, 3);
        sViewsWithIds.put(R.id.tagLabel2, 4);
        sViewsWithIds.put(R.id.tagLabel3, 5);
        sViewsWithIds.put(R.id.titleLabel, 6);
    }

    @NonNull
    public final TextView itemPaymentPlanSavings;

    @NonNull
    public final TextView priceLabel;

    @NonNull
    public final TextView tagLabel1;

    @NonNull
    public final TextView tagLabel2;

    @NonNull
    public final TextView tagLabel3;

    @NonNull
    public final TextView titleLabel;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public ItemPaymentPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 holds slot 0 for the root plus slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemPaymentPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemPaymentPlanSavings = (TextView) bindings[1];
        this.priceLabel = (TextView) bindings[2];
        this.tagLabel1 = (TextView) bindings[3];
        this.tagLabel2 = (TextView) bindings[4];
        this.tagLabel3 = (TextView) bindings[5];
        this.titleLabel = (TextView) bindings[6];
        setRootTag(root);
        // Leaves the first pass pending until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the instance lock that hasPendingBindings and executeBindings also take.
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
            // No view gets a value here; the pass only clears the bit.
            mDirtyFlags = 0;
        }
    }
}
