/*
 * Exposes the countdown element page's title, the time-left text and the Skip button, and binds no
 * values. mapBindings fills a four-slot array, and the private constructor casts slots 1 to 3.
 * Updating the time text as it counts down and handling Skip are left to the caller.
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
import com.running.android.R;

/**
 * Binding of fragment_session_countdown_element: the element's title, the time left and Skip.
 */
public final class FragmentSessionCountdownElementBinding extends ViewDataBinding {

    /**
     * These slot numbers must match the constructor's casts and stay below the 4 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionCountdownTitle, 1);
        sViewsWithIds.put(R.id.sessionCountdownTime, 2);
        sViewsWithIds.put(R.id.sessionCountdownSkip, 3);
    }

    @NonNull
    public final TextView sessionCountdownTitle;

    /**
     * This binding never writes to the view; the caller sets the remaining-time text.
     */
    @NonNull
    public final TextView sessionCountdownTime;

    @NonNull
    public final Button sessionCountdownSkip;

    public FragmentSessionCountdownElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the four-slot array, indices 0 to 3, from the root's tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSessionCountdownElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionCountdownTitle = (TextView) bindings[1];
        this.sessionCountdownTime = (TextView) bindings[2];
        this.sessionCountdownSkip = (Button) bindings[3];
        setRootTag(root);
        // Requests a rebind, but executeBindings is empty, so nothing is written.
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
        // Requests a rebind that writes nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always returns false because there is no dirty state.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
