/*
 * Gives typed access to a search result row's root layout, avatar, user name, type label, text and
 * video button, which mapBindings finds when the binding is built. The root fills slot 0 and the
 * five id-mapped views fill slots 1 to 5; the private constructor casts each slot to its field's
 * type. No variables exist, so a binding pass only clears the dirty bit that invalidateAll sets.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of view_community_search_result: one search result with its owner, its kind, its text
 * and a button for its video.
 */
public final class ViewCommunitySearchResultBinding extends ViewDataBinding {

    /**
     * Each slot here must match the index the private constructor reads, or a field gets the wrong
     * view or the cast throws.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.communitySearchResultAvatar, 1);
        sViewsWithIds.put(R.id.communitySearchResultUserName, 2);
        sViewsWithIds.put(R.id.communitySearchResultType, 3);
        sViewsWithIds.put(R.id.communitySearchResultText, 4);
        sViewsWithIds.put(R.id.communitySearchResultVideoButton, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView typeLabel;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageButton videoButton;

    /**
     * A single bit meaning a pass is pending. invalidateAll sets it, executeBindings clears it and
     * hasPendingBindings reads it, each under the instance lock.
     */
    private long mDirtyFlags = 0x1L;

    public ViewCommunitySearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6: the root at slot 0 plus slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ViewCommunitySearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The layout's root must be a LinearLayout, since slot 0 holds the root itself.
        this.rootLayout = (LinearLayout) bindings[0];
        this.userAvatar = (ImageView) bindings[1];
        this.userName = (TextView) bindings[2];
        this.typeLabel = (TextView) bindings[3];
        this.contentText = (TextView) bindings[4];
        this.videoButton = (ImageButton) bindings[5];
        setRootTag(root);
        // Starts with one pass pending until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, since none is declared.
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
            // The pass has no views to update, so it only clears the bit.
            mDirtyFlags = 0;
        }
    }
}
