/*
 * Binds the session summary layout by id. mapBindings walks the root once into a seven-slot array.
 * The private constructor casts that array into the summary RecyclerView, the loading ProgressBar,
 * the offline LinearLayout, and the retry, Add photo and Done buttons. No variables or observable
 * fields exist, so executeBindings is empty. The invalidateAll at the end of construction asks for
 * a rebind that updates nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.running.android.R;

/**
 * Binding of fragment_session_summary: the summary list, its loading and offline states, Add photo and Done.
 */
public final class FragmentSessionSummaryBinding extends ViewDataBinding {

    /**
     * Slots 1 to 6 follow the order of the fields below; slot 0 is not read by this class.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionSummaryRecyclerView, 1);
        sViewsWithIds.put(R.id.sessionSummaryLoadingIndicator, 2);
        sViewsWithIds.put(R.id.sessionSummaryOfflineContainer, 3);
        sViewsWithIds.put(R.id.sessionSummaryRetryButton, 4);
        sViewsWithIds.put(R.id.addPhotoButton, 5);
        sViewsWithIds.put(R.id.sessionSummaryDoneButton, 6);
    }

    @NonNull
    public final RecyclerView sessionSummaryRecyclerView;

    @NonNull
    public final ProgressBar sessionSummaryLoadingIndicator;

    /**
     * Must be a LinearLayout or a subclass in the layout, or the cast in the constructor throws.
     */
    @NonNull
    public final LinearLayout sessionSummaryOfflineContainer;

    @NonNull
    public final Button sessionSummaryRetryButton;

    @NonNull
    public final Button addPhotoButton;

    @NonNull
    public final Button sessionSummaryDoneButton;

    public FragmentSessionSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the six mapped views plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentSessionSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionSummaryRecyclerView = (RecyclerView) bindings[1];
        this.sessionSummaryLoadingIndicator = (ProgressBar) bindings[2];
        this.sessionSummaryOfflineContainer = (LinearLayout) bindings[3];
        // Three Button casts happen at slots 4, 5 and 6; if any of those ids belongs to a
        // non-Button view, construction throws ClassCastException.
        this.sessionSummaryRetryButton = (Button) bindings[4];
        this.addPhotoButton = (Button) bindings[5];
        this.sessionSummaryDoneButton = (Button) bindings[6];
        // Tags the root before invalidateAll runs, so the binding can be found from the view as
        // soon as it exists.
        setRootTag(root);
        invalidateAll();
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
        // Only schedules a rebind; hasPendingBindings still reports false.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
