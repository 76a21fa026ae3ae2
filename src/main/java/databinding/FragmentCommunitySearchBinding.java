/*
 * Binds the community search screen's views by id and carries no bound variables, so the binding
 * only tracks one dirty bit for its first pass. The constructor resolves the layout into a slot
 * array through mapBindings, copies each slot into a typed field and marks the binding dirty. Once
 * scheduled, executeBindings only clears that bit, because nothing in this layout is driven by
 * data. Callers use the public view fields directly to wire listeners and adapters.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.running.android.R;

/**
 * Binding of fragment_community_search: the query field with its clear button, the posts-only
 * and questions switches, the sort order, the result count and the result list inside its
 * pull-to-refresh layout.
 */
public final class FragmentCommunitySearchBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 8 come from
     * this table; slot 0 is the root layout. The constructor must read each slot with the matching
     * cast.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchEditText, 1);
        sViewsWithIds.put(R.id.clearButton, 2);
        sViewsWithIds.put(R.id.postsSwitch, 3);
        sViewsWithIds.put(R.id.sortOrderLabel, 4);
        sViewsWithIds.put(R.id.resultCount, 5);
        sViewsWithIds.put(R.id.swipeRefresh, 6);
        sViewsWithIds.put(R.id.searchRecyclerView, 7);
        sViewsWithIds.put(R.id.questionsToggle, 8);
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final CompoundButton postsSwitch;

    @NonNull
    public final CompoundButton questionsToggle;

    @NonNull
    public final TextView sortOrderLabel;

    @NonNull
    public final TextView resultCount;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView searchRecyclerView;

    /**
     * With no variables, bit 0 (the first pass) is the only bit. It starts set so that
     * hasPendingBindings reports true until the first executeBindings runs.
     */
    private long mDirtyFlags = 0x1L;

    public FragmentCommunitySearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 covers slots 0 to 8. A smaller count would leave questionsToggle's slot 8
        // outside the array and break the cast on bindings[8].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentCommunitySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.searchEditText = (EditText) bindings[1];
        this.clearButton = (ImageButton) bindings[2];
        this.postsSwitch = (CompoundButton) bindings[3];
        this.sortOrderLabel = (TextView) bindings[4];
        this.resultCount = (TextView) bindings[5];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[6];
        this.searchRecyclerView = (RecyclerView) bindings[7];
        this.questionsToggle = (CompoundButton) bindings[8];
        setRootTag(root);
        // Sets the first-pass bit and asks for a rebind, so that hasPendingBindings turns false
        // only after executeBindings has run once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so every id is rejected and false is returned.
        return false;
    }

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
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does here: no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
}
