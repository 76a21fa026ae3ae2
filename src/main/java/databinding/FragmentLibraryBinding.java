/*
 * Exposes the library screen's views, found by id on the root: search input, refresh layout, list,
 * loading indicator and filter view. No values are bound, so the rebind methods do nothing and no
 * pending bindings are ever reported.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.running.android.R;

import life.ongo.android.app.view.LibraryFilterView;

/**
 * Binding of fragment_library: the library's search field and its catalog list.
 */
public class FragmentLibraryBinding extends ViewDataBinding {

    @NonNull
    public final EditText librarySearchInput;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView libraryRecyclerView;

    @NonNull
    public final ProgressBar libraryLoadingIndicator;

    @NonNull
    public final LibraryFilterView libraryFilterView;

    public FragmentLibraryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each view is looked up once, at construction. The root must contain every one of these
        // ids for the non-null fields to hold.
        this.librarySearchInput = root.findViewById(R.id.librarySearchInput);
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
        this.libraryRecyclerView = root.findViewById(R.id.libraryRecyclerView);
        this.libraryLoadingIndicator = root.findViewById(R.id.libraryLoadingIndicator);
        this.libraryFilterView = root.findViewById(R.id.libraryFilterView);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Does nothing, because with no bound values there is nothing to refresh. Callers update these
     * views directly.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
