/*
 * Holds typed references to the ten identified views of the cancellation survey layout, so callers
 * use fields instead of findViewById. The public constructor asks mapBindings to walk the inflated
 * tree once and put each view whose id is in sViewsWithIds at that id's slot, and the private
 * constructor casts each slot to its field's type. The layout has no variables or observed fields,
 * so a binding pass only clears the single dirty bit that invalidateAll sets.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.running.android.R;
import life.ongo.android.app.view.SurveyStepIndicator;

/**
 * Binding of fragment_subscription_cancellation_survey: every view of the survey's seven steps.
 */
public final class FragmentSubscriptionCancellationSurveyBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 10 must
     * match the indices the private constructor reads, or a field gets the wrong view or the cast
     * throws. Slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyCTA, 1);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyDontCancel, 2);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyEditText, 3);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyRecyclerView, 4);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyStepIndicator, 5);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyStepsContainer, 6);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyStepsText, 7);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveySubtitle, 8);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyTitle, 9);
        sViewsWithIds.put(R.id.subscriptionCancellationSurveyWarning, 10);
    }

    @NonNull
    public final Button subscriptionCancellationSurveyCTA;

    @NonNull
    public final Button subscriptionCancellationSurveyDontCancel;

    @NonNull
    public final EditText subscriptionCancellationSurveyEditText;

    @NonNull
    public final RecyclerView subscriptionCancellationSurveyRecyclerView;

    @NonNull
    public final SurveyStepIndicator subscriptionCancellationSurveyStepIndicator;

    @NonNull
    public final LinearLayout subscriptionCancellationSurveyStepsContainer;

    @NonNull
    public final TextView subscriptionCancellationSurveyStepsText;

    @NonNull
    public final TextView subscriptionCancellationSurveySubtitle;

    @NonNull
    public final TextView subscriptionCancellationSurveyTitle;

    @NonNull
    public final TextView subscriptionCancellationSurveyWarning;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentSubscriptionCancellationSurveyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is one more than the highest slot, 10, so indexes 0 to 10 all fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentSubscriptionCancellationSurveyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing in this layout is watched for changes, which is why
        // onFieldChange never reports one.
        super(bindingComponent, root, 0);
        this.subscriptionCancellationSurveyCTA = (Button) bindings[1];
        this.subscriptionCancellationSurveyDontCancel = (Button) bindings[2];
        this.subscriptionCancellationSurveyEditText = (EditText) bindings[3];
        this.subscriptionCancellationSurveyRecyclerView = (RecyclerView) bindings[4];
        this.subscriptionCancellationSurveyStepIndicator = (SurveyStepIndicator) bindings[5];
        this.subscriptionCancellationSurveyStepsContainer = (LinearLayout) bindings[6];
        this.subscriptionCancellationSurveyStepsText = (TextView) bindings[7];
        this.subscriptionCancellationSurveySubtitle = (TextView) bindings[8];
        this.subscriptionCancellationSurveyTitle = (TextView) bindings[9];
        this.subscriptionCancellationSurveyWarning = (TextView) bindings[10];
        // Attaches this binding to the root view, so a later lookup of the binding from that view
        // finds it.
        setRootTag(root);
        // Marks the first pass pending and schedules it, so hasPendingBindings reads true until
        // executeBindings runs.
        invalidateAll();
    }

    @NonNull
    public static FragmentSubscriptionCancellationSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil is used rather than LayoutInflater alone, so the binding for this layout
        // id is created and attached along with the views.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_cancellation_survey, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every id is refused; false tells the caller the
        // variable does not belong here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can call for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the instance lock, which hasPendingBindings and
        // executeBindings also take, so a call from another thread sees the current value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings clears the
            // bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to copy into views, so clearing the bit is the whole pass; after it
            // hasPendingBindings reads false.
            mDirtyFlags = 0;
        }
    }
}
