/*
 * Binds the view_session_download layout and exposes its status and title TextViews, found by id
 * when the binding is built. The layout has no variables, so one dirty bit is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. All three touch the bit under the lock on this binding, so they agree even when
 * called from different threads.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of view_session_download: one saved session, its title and download state.
 */
public final class ViewSessionDownloadBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. The private constructor
     * reads slot 1 as the status view and slot 2 as the title, so both places must change
     * together.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionDownloadStatus, 1);
        sViewsWithIds.put(R.id.sessionDownloadTitle, 2);
    }

    @NonNull
    public final TextView sessionDownloadStatus;

    @NonNull
    public final TextView sessionDownloadTitle;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public ViewSessionDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 must be one more than the highest slot in sViewsWithIds; a size of 2
        // would leave no slot 2 for the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewSessionDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange reporting no
        // change.
        super(bindingComponent, root, 0);
        this.sessionDownloadStatus = (TextView) bindings[1];
        this.sessionDownloadTitle = (TextView) bindings[2];
        // Records this binding on the root view, so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // Marks the first pass as pending right away, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @NonNull
    public static ViewSessionDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class from the layout id, so the result is an instance
        // of this class.
        return DataBindingUtil.inflate(inflater, R.layout.view_session_download, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since the layout declares no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock as hasPendingBindings and executeBindings, so a reset cannot be lost
        // between those two calls.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released, so the rebind is never scheduled while the lock is
        // held.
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
            // Clearing every bit is all this pass does, because no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
}
