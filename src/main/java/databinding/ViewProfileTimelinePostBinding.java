/*
 * Exposes the seven views of a timeline post entry as fields: media image, content container,
 * community image and title, question text, question description and its toggle. The public
 * constructor collects them with mapBindings, using the id-to-slot table, and the private one
 * casts each slot to its type. No variable drives them. A single dirty bit is set by invalidateAll
 * and cleared by executeBindings, and that bit is all that hasPendingBindings reports.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of view_profile_timeline_post: a community post or question of the timeline.
 */
public final class ViewProfileTimelinePostBinding extends ViewDataBinding {

    /**
     * Assigns the slots 1 to 7 in the order listed. The private constructor reads the same
     * indices, so changing a number here means changing the matching cast.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mediaImageView, 1);
        sViewsWithIds.put(R.id.profileCommunityContent, 2);
        sViewsWithIds.put(R.id.profileCommunityImage, 3);
        sViewsWithIds.put(R.id.profileCommunityTitle, 4);
        sViewsWithIds.put(R.id.questionText, 5);
        sViewsWithIds.put(R.id.questionDescription, 6);
        sViewsWithIds.put(R.id.questionDescriptionToggle, 7);
    }

    @NonNull
    public final ImageView mediaImageView;

    @NonNull
    public final LinearLayout profileCommunityContent;

    @NonNull
    public final ImageView profileCommunityImage;

    @NonNull
    public final TextView profileCommunityTitle;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView questionDescription;

    @NonNull
    public final ImageView questionDescriptionToggle;

    // No variables: only the first pass is pending.
    private long mDirtyFlags = 0x1L;

    public ViewProfileTimelinePostBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7; slot 0 is not read into any field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ViewProfileTimelinePostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        this.mediaImageView = (ImageView) bindings[1];
        this.profileCommunityContent = (LinearLayout) bindings[2];
        this.profileCommunityImage = (ImageView) bindings[3];
        this.profileCommunityTitle = (TextView) bindings[4];
        this.questionText = (TextView) bindings[5];
        this.questionDescription = (TextView) bindings[6];
        this.questionDescriptionToggle = (ImageView) bindings[7];
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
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

    /**
     * The pass only clears the bit, because none of the seven views gets a bound value.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
