/*
 * Binds the session pager screen by id. mapBindings walks the inflated root once and fills a
 * ten-slot array. The private constructor then casts that array into the pager, two progress bars,
 * the set overlay with its texts and info button, and the retry control. No variables or
 * observable fields exist, so executeBindings is empty and setVariable and onFieldChange always
 * decline. Construction ends by tagging the root and requesting one rebind, which has nothing to
 * update.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.running.android.R;

/**
 * Binding of fragment_session_pager: the element pager, the progress bar, the set overlay and the load status views.
 */
public final class FragmentSessionPagerBinding extends ViewDataBinding {

    /**
     * Slots 1 through 9 follow the order of the fields below; slot 0 stays unread.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionViewPager, 1);
        sViewsWithIds.put(R.id.sessionColorIndicator, 2);
        sViewsWithIds.put(R.id.sessionSetOverlay, 3);
        sViewsWithIds.put(R.id.sessionSetTextView, 4);
        sViewsWithIds.put(R.id.sessionSetRoundsTextView, 5);
        sViewsWithIds.put(R.id.sessionSetInfoButton, 6);
        sViewsWithIds.put(R.id.sessionRetryButton, 7);
        sViewsWithIds.put(R.id.sessionStatusProgressBar, 8);
        sViewsWithIds.put(R.id.sessionStatusLabel, 9);
    }

    @NonNull
    public final ViewPager2 sessionViewPager;

    @NonNull
    public final ProgressBar sessionColorIndicator;

    @NonNull
    public final LinearLayout sessionSetOverlay;

    @NonNull
    public final TextView sessionSetTextView;

    @NonNull
    public final TextView sessionSetRoundsTextView;

    @NonNull
    public final ImageButton sessionSetInfoButton;

    /**
     * Typed as plain View, so the retry control may be any kind of view and its cast in the
     * constructor cannot fail.
     */
    @NonNull
    public final View sessionRetryButton;

    @NonNull
    public final ProgressBar sessionStatusProgressBar;

    @NonNull
    public final TextView sessionStatusLabel;

    public FragmentSessionPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the nine mapped views at 1 through 9, plus slot 0, which is unused here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentSessionPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionViewPager = (ViewPager2) bindings[1];
        // Two ProgressBars bind at slots 2 and 8. If their ids were swapped in the map, each field
        // would hold the other's view with no error, since both casts succeed.
        this.sessionColorIndicator = (ProgressBar) bindings[2];
        this.sessionSetOverlay = (LinearLayout) bindings[3];
        this.sessionSetTextView = (TextView) bindings[4];
        this.sessionSetRoundsTextView = (TextView) bindings[5];
        this.sessionSetInfoButton = (ImageButton) bindings[6];
        this.sessionRetryButton = (View) bindings[7];
        this.sessionStatusProgressBar = (ProgressBar) bindings[8];
        this.sessionStatusLabel = (TextView) bindings[9];
        // Tags the root with this binding before the rebind request below, so the view can already
        // be used to find the binding.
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
        // Schedules a rebind; because executeBindings is empty, the pass changes no view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays false even right after invalidateAll, because there is never anything to bind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
