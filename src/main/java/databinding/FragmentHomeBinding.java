/*
 * Holds the home screen's list, looked up by id. The binding has no variables and no dirty state:
 * it never reports pending bindings, and invalidating or executing it does nothing.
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
 * Binding of fragment_home: the home list.
 */
public class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        // The root's plain tag is cleared before setRootTag registers this binding on the root
        // view.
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
