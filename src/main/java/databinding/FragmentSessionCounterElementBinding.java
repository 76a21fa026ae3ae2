/*
 * Exposes the counter element page's title, a ViewPager2 for the count and the Next button, and
 * binds no values. mapBindings fills a four-slot array, and the private constructor casts slots 1
 * to 3. The pager's adapter and the button's clicks are set by the code holding this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.running.android.R;

/**
 * Binding of fragment_session_counter_element: the element's title, the count pager and Next.
 */
public final class FragmentSessionCounterElementBinding extends ViewDataBinding {

    /**
     * Each value is the slot index read in the private constructor. The 4 passed to mapBindings
     * covers slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionCounterTitle, 1);
        sViewsWithIds.put(R.id.sessionCounterPager, 2);
        sViewsWithIds.put(R.id.sessionCounterNext, 3);
    }

    @NonNull
    public final TextView sessionCounterTitle;

    /**
     * The cast requires the layout's view with this id to be a ViewPager2. No adapter is set here.
     */
    @NonNull
    public final ViewPager2 sessionCounterPager;

    @NonNull
    public final Button sessionCounterNext;

    public FragmentSessionCounterElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the four-slot array and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSessionCounterElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionCounterTitle = (TextView) bindings[1];
        this.sessionCounterPager = (ViewPager2) bindings[2];
        this.sessionCounterNext = (Button) bindings[3];
        setRootTag(root);
        // Requests a rebind that writes nothing, because executeBindings is empty.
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
        // Only requests a rebind; no view changes as a result.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always returns false because this binding keeps no dirty state.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
