/*
 * Exposes the element info page's views and binds no values: two title texts, a description, a
 * Close button, an image and an ExoPlayer PlayerView. mapBindings fills a seven-slot array, and
 * the private constructor casts slots 1 to 6 into the public fields. Loading the picture,
 * attaching a player and handling Close are left to the code holding this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.PlayerView;
import com.running.android.R;

/**
 * Binding of fragment_session_activity_info: an element's info page with its picture or video and Close.
 */
public final class FragmentSessionActivityInfoBinding extends ViewDataBinding {

    /**
     * Each value is the slot index read in the private constructor. The 7 passed to mapBindings
     * covers slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activityInfoElementTitle, 1);
        sViewsWithIds.put(R.id.activityInfoClose, 2);
        sViewsWithIds.put(R.id.activityInfoImage, 3);
        sViewsWithIds.put(R.id.activityInfoPlayer, 4);
        sViewsWithIds.put(R.id.activityInfoTitle, 5);
        sViewsWithIds.put(R.id.activityInfoDescription, 6);
    }

    @NonNull
    public final TextView activityInfoElementTitle;

    @NonNull
    public final ImageButton activityInfoClose;

    @NonNull
    public final ImageView activityInfoImage;

    /**
     * The layout view with this id must be a PlayerView or the cast fails. No player is attached
     * here.
     */
    @NonNull
    public final PlayerView activityInfoPlayer;

    @NonNull
    public final TextView activityInfoTitle;

    @NonNull
    public final TextView activityInfoDescription;

    public FragmentSessionActivityInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the seven-slot array from the root's tree, then unpacks it in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentSessionActivityInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.activityInfoElementTitle = (TextView) bindings[1];
        this.activityInfoClose = (ImageButton) bindings[2];
        this.activityInfoImage = (ImageView) bindings[3];
        this.activityInfoPlayer = (PlayerView) bindings[4];
        this.activityInfoTitle = (TextView) bindings[5];
        this.activityInfoDescription = (TextView) bindings[6];
        setRootTag(root);
        // Requests a rebind, but executeBindings is empty, so no view is changed.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always returns false because no dirty state is kept.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
