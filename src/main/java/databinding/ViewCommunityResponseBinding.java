/*
 * Gives typed access to a reply row's root layout, avatar, user name, text and menu button, which
 * mapBindings finds when the binding is built. The root comes back in slot 0 and the four
 * id-mapped views in slots 1 to 4, and the private constructor casts each slot. With no variables,
 * a binding pass only clears the dirty bit set by invalidateAll.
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
 * Binding of view_community_response: a reply (an answer or a comment) with its owner and an
 * option button.
 */
public final class ViewCommunityResponseBinding extends ViewDataBinding {

    /**
     * These slots must match the indices read in the private constructor, or a field gets the
     * wrong view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.communityAnswerAvatar, 1);
        sViewsWithIds.put(R.id.communityAnswerUserName, 2);
        sViewsWithIds.put(R.id.communityAnswerText, 3);
        sViewsWithIds.put(R.id.communityAnswerMenuButton, 4);
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView text;

    @NonNull
    public final ImageButton menuButton;

    /**
     * One bit meaning a pass is pending: it is set at construction and by invalidateAll, and
     * cleared by executeBindings.
     */
    private long mDirtyFlags = 0x1L;

    public ViewCommunityResponseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers the root at slot 0 and slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ViewCommunityResponseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root view, so the layout's root must be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.avatar = (ImageView) bindings[1];
        this.userName = (TextView) bindings[2];
        this.text = (TextView) bindings[3];
        this.menuButton = (ImageButton) bindings[4];
        setRootTag(root);
        // Leaves the first pass pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock that hasPendingBindings and executeBindings also take.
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
            // Clearing the bit is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
}
