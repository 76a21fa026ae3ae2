/*
 * Holds the tag list, search state panel and clear-search button of the catalog tag selector, each
 * looked up by id once in the constructor. There are no variables or observed fields, so the
 * binding methods do nothing and nothing is ever pending.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.running.android.R;

/**
 * Binding of view_catalog_tag_selector: the library's tag chips and its search panel.
 */
public class ViewCatalogTagSelectorBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView tagRecyclerView;

    @NonNull
    public final View librarySearchState;

    @NonNull
    public final View clearSearchButton;

    public ViewCatalogTagSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById searches from the root down, so these views must be inside the root passed
        // in.
        this.tagRecyclerView = root.findViewById(R.id.tagRecyclerView);
        this.librarySearchState = root.findViewById(R.id.librarySearchState);
        this.clearSearchButton = root.findViewById(R.id.clearSearchButton);
        // The root's plain tag is cleared before setRootTag attaches this binding.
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
