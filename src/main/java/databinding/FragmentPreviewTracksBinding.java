/*
 * Binds the track-preview layout: the search EditText with its clear and community controls, the
 * RecyclerView inside a SwipeRefreshLayout, and an ImageView. mapBindings places the six looked-up
 * views into a seven-cell array, which the private constructor casts into fields. inflate takes no
 * parent, so the layout is inflated detached. The dirty bit follows the usual set, schedule and
 * clear cycle, with nothing bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.running.android.R;

/**
 * Binding of fragment_preview_tracks: the search bar and the list of tracks.
 */
public final class FragmentPreviewTracksBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Six IDs fill cells 1 to 6; for instance, R.id.searchInput goes to cell 4.
        sViewsWithIds.put(R.id.clearButton, 1);
        sViewsWithIds.put(R.id.communityButton, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.searchInput, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.previewImageView, 6);
    }

    @NonNull
    public final View clearButton;

    @NonNull
    public final View communityButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ImageView previewImageView;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public FragmentPreviewTracksBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven cells cover cell 0 and the six mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentPreviewTracksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.clearButton = (View) bindings[1];
        this.communityButton = (View) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.searchInput = (EditText) bindings[4];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[5];
        this.previewImageView = (ImageView) bindings[6];
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @NonNull
    public static FragmentPreviewTracksBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's root layout_ attributes have no
        // parent to apply to, and the returned root view is not attached anywhere.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_preview_tracks, null, false);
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
        // Setting the bit and requesting a rebind are split so that only the write happens under
        // the lock.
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
            // Resets to 0 without writing any view, since this class has no variables.
            mDirtyFlags = 0;
        }
    }
}
