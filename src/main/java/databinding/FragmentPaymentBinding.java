/*
 * Holds the payment screen's views: the close ImageButton, the plan RecyclerView, the ProgressBar,
 * the subscribe Button, the texts, and the LinearLayout around the error text. mapBindings
 * collects them in one walk of the inflated tree using sViewsWithIds, and the private constructor
 * casts cells 1 to 9 into fields. No data is bound. invalidateAll, hasPendingBindings and
 * executeBindings only move one dirty bit between 1 and 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.running.android.R;

/**
 * Binding of fragment_payment: the paywall's header, plans, subscribe button, disclaimer and error.
 */
public final class FragmentPaymentBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put links a layout ID to a cell; the title, with R.id.paymentsFragmentTitle, is
        // cell 9, the last one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paymentsFragmentCloseButton, 1);
        sViewsWithIds.put(R.id.paymentsFragmentErrorContainer, 2);
        sViewsWithIds.put(R.id.paymentsFragmentErrorText, 3);
        sViewsWithIds.put(R.id.paymentsFragmentPaymentDisclaimer, 4);
        sViewsWithIds.put(R.id.paymentsFragmentPlans, 5);
        sViewsWithIds.put(R.id.paymentsFragmentProgressBar, 6);
        sViewsWithIds.put(R.id.paymentsFragmentSubheader, 7);
        sViewsWithIds.put(R.id.paymentsFragmentSubscribeButton, 8);
        sViewsWithIds.put(R.id.paymentsFragmentTitle, 9);
    }

    @NonNull
    public final ImageButton paymentsFragmentCloseButton;

    @NonNull
    public final LinearLayout paymentsFragmentErrorContainer;

    @NonNull
    public final TextView paymentsFragmentErrorText;

    @NonNull
    public final TextView paymentsFragmentPaymentDisclaimer;

    @NonNull
    public final RecyclerView paymentsFragmentPlans;

    @NonNull
    public final ProgressBar paymentsFragmentProgressBar;

    @NonNull
    public final TextView paymentsFragmentSubheader;

    @NonNull
    public final Button paymentsFragmentSubscribeButton;

    @NonNull
    public final TextView paymentsFragmentTitle;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 cells so that cell 9 exists; cell 0 is allocated but not read by this
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    /**
     * Reads only cells 1 through 9 of the array built by the public constructor.
     */
    private FragmentPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.paymentsFragmentCloseButton = (ImageButton) bindings[1];
        this.paymentsFragmentErrorContainer = (LinearLayout) bindings[2];
        this.paymentsFragmentErrorText = (TextView) bindings[3];
        this.paymentsFragmentPaymentDisclaimer = (TextView) bindings[4];
        this.paymentsFragmentPlans = (RecyclerView) bindings[5];
        this.paymentsFragmentProgressBar = (ProgressBar) bindings[6];
        this.paymentsFragmentSubheader = (TextView) bindings[7];
        this.paymentsFragmentSubscribeButton = (Button) bindings[8];
        this.paymentsFragmentTitle = (TextView) bindings[9];
        setRootTag(root);
        // Puts the binding into the pending state (flag 1) and calls requestRebind, which
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observable field was registered (the 0 passed to super), so a change callback has nothing
     * to mark dirty.
     */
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
            // True from construction, or from any invalidateAll, until executeBindings runs and
            // sets the flag to 0.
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
