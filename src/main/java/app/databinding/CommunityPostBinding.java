/*
 * Binds five strings and one Boolean onto the views of a community post card, tracking which
 * values changed with bits in mDirtyFlags. The public constructor maps the inflated tree into a
 * 26-slot array, passes the views to the base class, stores itself on the root view and marks
 * everything dirty. Each setter stores its value, sets its bit and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and writes only the views whose
 * bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.running.android.R;

public final class CommunityPostBinding extends CommunityPostBindingBase {

    /**
     * Maps view IDs to slots 7 to 25 of the bindings array; slots 0 to 6 are not keyed here.
     */
    public static final SparseIntArray sViewIdMap;
    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.communityProgramCardRibbon, 7);
        sViewIdMap.put(R.id.communityPostUserAvatar, 8);
        sViewIdMap.put(R.id.communityPostHeaderContainer, 9);
        sViewIdMap.put(R.id.communityTypePostLabel, 10);
        sViewIdMap.put(R.id.communityTypeQuestionLabel, 11);
        sViewIdMap.put(R.id.communityPostMenuButton, 12);
        sViewIdMap.put(R.id.communityPostContentTextView, 13);
        sViewIdMap.put(R.id.communityTagRecycler, 14);
        sViewIdMap.put(R.id.communityPostMediaContainer, 15);
        sViewIdMap.put(R.id.communityPostVideoView, 16);
        sViewIdMap.put(R.id.communityPostImageView, 17);
        sViewIdMap.put(R.id.communityPostActionsContainer, 18);
        sViewIdMap.put(R.id.communityPostLikeButton, 19);
        sViewIdMap.put(R.id.communityShare, 20);
        sViewIdMap.put(R.id.communityStatsContainer, 21);
        sViewIdMap.put(R.id.communityPointView, 22);
        sViewIdMap.put(R.id.communityPostCommentRecycler, 23);
        sViewIdMap.put(R.id.communityPostCommentContainer, 24);
        sViewIdMap.put(R.id.communityPostCommentAvatar, 25);
    }
    @NonNull
    public final TextView dateLabel;

    public CommunityPostBinding(DataBindingComponent bindingComponent, @NonNull View rootInput) {
        // 26 is the slot count, one more than the highest index in sViewIdMap; the null argument
        // means no included layouts are mapped.
        this(bindingComponent, rootInput, ViewDataBinding.mapBindings(bindingComponent, rootInput, 26, null, sViewIdMap));
    }

    // The views are looked up once and passed on to the base constructor.
    private CommunityPostBinding(DataBindingComponent bindingComponent, @NonNull View rootInput, Object[] bindings) {
        // The argument order follows the base constructor's parameters, not slot order: slot 6
        // becomes commentsLabel and slot 5 likesLabel. A wrong slot fails with ClassCastException
        // or binds another view of the same type.
        super(bindingComponent, rootInput,
                ((TextView) bindings[6]),
                ((TextView) bindings[5]),
                ((View) bindings[22]),
                ((ConstraintLayout) bindings[0]),
                ((ImageView) bindings[25]),
                ((LinearLayout) bindings[24]),
                ((RecyclerView) bindings[23]),
                ((TextView) bindings[13]), ((ImageView) bindings[17]),
                ((CheckBox) bindings[19]), ((FrameLayout) bindings[15]),
                ((ImageButton) bindings[12]), ((ImageView) bindings[8]),
                ((TextView) bindings[2]), ((StyledPlayerView) bindings[16]),
                ((ImageView) bindings[7]), ((TextView) bindings[4]),
                ((CheckBox) bindings[20]), ((TextView) bindings[10]),
                ((TextView) bindings[11]), ((ProgressBar) bindings[1])
        );
        // Clears the tags of the seven views held in slots 0 to 6, the ones not reached through
        // sViewIdMap.
        rootLayout.setTag(null);
        commentsLabel.setTag(null);
        // dateLabel is declared in this class rather than the base, so it can only be assigned
        // after super returns.
        dateLabel = ((TextView) bindings[3]);
        dateLabel.setTag(null);
        likesLabel.setTag(null);
        userNameLabel.setTag(null);
        tagLabel.setTag(null);
        progressBar.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding, readable with getTag of
        // the same key.
        rootInput.setTag(R.id.dataBinding, this);
        // This runs last so that the first rebind sees every view and field assigned; it replaces
        // the all-ones start value of mDirtyFlags with the single all bit.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 is the all flag, and every mask tested in executeBindings includes it, so the
            // next pass rewrites every bound view.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches a variable ID to its typed setter. An unknown ID returns false and changes
        // nothing, while a value of the wrong type fails the cast with ClassCastException.
        switch (variableId) {
            case 39: setCommentCount((String) variable); return true;
            case 73: setUserName((String) variable); return true;
            case 41: setPostDate((String) variable); return true;
            case 46: setTagLabelText((String) variable); return true;
            case 27: setIsLoading((Boolean) variable); return true;
            case 40: setLikeCount((String) variable); return true;
            default: return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base passes 0 as the count of observed fields, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    public final void setCommentCount(@Nullable String CommentCount) {
        // Each setter stores the value before setting its bit under the lock shared with
        // executeBindings, so a pass that takes the bit also sees the new value. The notified ID
        // matches the one setVariable uses for the same value.
        this.commentCount = CommentCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void setUserName(@Nullable String UserName) {
        this.userName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public final void setPostDate(@Nullable String PostDate) {
        this.postDate = PostDate;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public final void setTagLabelText(@Nullable String TagLabelText) {
        this.tagLabelText = TagLabelText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setIsLoading(@Nullable Boolean IsLoading) {
        this.isLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void setLikeCount(@Nullable String LikeCount) {
        this.likeCount = LikeCount;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one synchronized step means a setter running during
            // the pass sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String commentCount = this.commentCount;
        String userName = this.userName;
        String postDate = this.postDate;
        String tagLabelText = this.tagLabelText;
        Boolean isLoading = this.isLoading;
        String likeCount = this.likeCount;

        String likeCountConvertedStringJavaLangString0 = null;
        String commentCountJavaLangString = null;
        int isLoadingViewVISIBLEViewGONE = 0;

        // Mask 0x41 is commentCount or all. For example, "3" gives "3 comments", and null gives
        // "null comments" through string concatenation.
        if ((dirtyFlags & 0x41L) != 0) {

                commentCountJavaLangString = commentCount + " comments";
        }
        // safeUnbox maps a null isLoading to false, so the progress bar is shown only for
        // Boolean.TRUE and is otherwise GONE, taking no layout space.
        if ((dirtyFlags & 0x50L) != 0) {

                // read safeUnbox(isLoading)
                boolean safeUnboxIsLoading = ViewDataBinding.safeUnbox(isLoading);
            // Records which branch was taken in the local flags: 0x100 for true, 0x80 for false.
            if((dirtyFlags & 0x50L) != 0) {
                if(safeUnboxIsLoading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read safeUnbox(isLoading) ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEViewGONE = safeUnboxIsLoading ? View.VISIBLE : View.GONE;
        }
        // For example, after setLikeCount("12") alone the flags are 0x20, so only this mask and
        // its matching write fire; likesLabel shows "12 likes" and the other views keep their
        // text.
        if ((dirtyFlags & 0x60L) != 0) {

                likeCountConvertedStringJavaLangString0 = likeCount + " likes";
        }
        // Computation and view writes test the same masks, so a view is written only when the
        // value it shows was recomputed in this pass.
        if ((dirtyFlags & 0x41L) != 0) {

            TextViewBindingAdapter.setText(this.commentsLabel, commentCountJavaLangString);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setText(this.likesLabel, likeCountConvertedStringJavaLangString0);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            TextViewBindingAdapter.setText(this.userNameLabel, userName);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            TextViewBindingAdapter.setText(this.tagLabel, tagLabelText);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            TextViewBindingAdapter.setText(this.dateLabel, postDate);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentCount
        flag 1 (0x2L): userName
        flag 2 (0x4L): postDate
        flag 3 (0x8L): tagLabelText
        flag 4 (0x10L): isLoading
        flag 5 (0x20L): likeCount
        flag 6 (0x40L): all
        flag 7 (0x80L): safeUnbox(isLoading) is false
        flag 8 (0x100L): safeUnbox(isLoading) is true
    flag mapping end*/
}
