/*
 * Binds the detail screen of a community post or question: fourteen public fields, one of them an
 * included media section wrapped in its own binding, and six values. Each setter stores its value,
 * sets one bit from 0x2 to 0x40 and requests a rebind. executeBindings takes and clears the bits
 * under the lock and runs four blocks, each guarded by a mask of the first-pass bit and the bits
 * it reads. The header reads post, insight and question; the media block reads mainMediaPost and
 * loads images with Glide or videos with Kohii; the last two blocks read hasImage and actionLabel.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.running.android.R;
import kohii.v1.exoplayer.Kohii;
import life.ongo.android.app.models.api.common.OGResourceFile;
import life.ongo.android.app.models.api.common.OGUser;
import life.ongo.android.app.models.api.community.OGCommunityPost;
import life.ongo.android.app.models.api.community.OGCommunityQuestion;
import viewbinding.CommunityMediaSectionBinding;

/**
 * Binding of fragment_community_entity_detail: the post or question with its media, its replies,
 * and the reply field with its attachment preview.
 */
public final class FragmentCommunityEntityDetailBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 14 in the order the constructor reads them. Fifteen slots are
        // requested, leaving slot 0 unused.
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.headerAvatar, 2);
        sViewsWithIds.put(R.id.headerUserName, 3);
        sViewsWithIds.put(R.id.menuButton, 4);
        sViewsWithIds.put(R.id.headerTitle, 5);
        sViewsWithIds.put(R.id.headerText, 6);
        sViewsWithIds.put(R.id.mediaPostSection, 7);
        sViewsWithIds.put(R.id.copyLinkButton, 8);
        sViewsWithIds.put(R.id.loadingIndicator, 9);
        sViewsWithIds.put(R.id.communityEntityDetailRecyclerView, 10);
        sViewsWithIds.put(R.id.communityImage, 11);
        sViewsWithIds.put(R.id.avatar, 12);
        sViewsWithIds.put(R.id.commentInput, 13);
        sViewsWithIds.put(R.id.submitButton, 14);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ImageView headerAvatar;

    @NonNull
    public final TextView headerUserName;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView headerText;

    /**
     * A nested binding rather than a view, so its child views youtubePlayer and mediaImage are
     * reached through it.
     */
    @NonNull
    public final CommunityMediaSectionBinding mediaPostSection;

    @NonNull
    public final ImageButton copyLinkButton;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final RecyclerView communityEntityDetailRecyclerView;

    @NonNull
    public final ImageView communityImage;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final ImageButton submitButton;

    @Nullable
    private OGCommunityPost post;

    @Nullable
    private String insight;

    @Nullable
    private OGResourceFile mainMediaPost;

    @Nullable
    private OGCommunityQuestion question;

    /**
     * A boxed Boolean: null is treated as false when binding, so it hides communityImage.
     */
    @Nullable
    private Boolean hasImage;

    // Bit 0 is the first pass; bits 1-5 are the variables, one each.
    private String actionLabel;

    /**
     * 0x7f is bits 0 to 6: the first pass plus the six variables, with actionLabel being bit 0x40.
     */
    private long mDirtyFlags = 0x7fL;

    public FragmentCommunityEntityDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentCommunityEntityDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.headerAvatar = (ImageView) bindings[2];
        this.headerUserName = (TextView) bindings[3];
        this.menuButton = (ImageButton) bindings[4];
        this.headerTitle = (TextView) bindings[5];
        this.headerText = (TextView) bindings[6];
        // The included section's root view is wrapped by CommunityMediaSectionBinding.bind so that
        // the media block can reach its children.
        this.mediaPostSection = CommunityMediaSectionBinding.bind((View) bindings[7]);
        this.copyLinkButton = (ImageButton) bindings[8];
        this.loadingIndicator = (ProgressBar) bindings[9];
        this.communityEntityDetailRecyclerView = (RecyclerView) bindings[10];
        this.communityImage = (ImageView) bindings[11];
        this.avatar = (ImageView) bindings[12];
        this.commentInput = (EditText) bindings[13];
        this.submitButton = (ImageButton) bindings[14];
        setRootTag(root);
        // Sets all seven bits so the first pass runs every block. With all values null, it hides
        // the header title and text, the media section and communityImage, while leaving the reply
        // hint untouched.
        invalidateAll();
    }

    public void setPost(@Nullable OGCommunityPost post) {
        this.post = post;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public OGCommunityPost getPost() {
        return post;
    }

    public void setInsight(@Nullable String insight) {
        this.insight = insight;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public String getInsight() {
        return insight;
    }

    public void setMainMediaPost(@Nullable OGResourceFile mainMediaPost) {
        this.mainMediaPost = mainMediaPost;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Nullable
    public OGResourceFile getMainMediaPost() {
        return mainMediaPost;
    }

    public void setQuestion(@Nullable OGCommunityQuestion question) {
        this.question = question;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Nullable
    public OGCommunityQuestion getQuestion() {
        return question;
    }

    public void setHasImage(@Nullable Boolean hasImage) {
        this.hasImage = hasImage;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getHasImage() {
        return hasImage;
    }

    public void setActionLabel(@Nullable String actionLabel) {
        this.actionLabel = actionLabel;
        synchronized (this) {
            // Bit 0x40 is read only by the last block, under mask 0x41.
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Nullable
    public String getActionLabel() {
        return actionLabel;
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
            mDirtyFlags = 0x7fL;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared in one locked step, so a setter running during this pass
            // sets a new bit and asks for another pass.
            mDirtyFlags = 0;
        }
        // 0x17 combines the first pass, post, insight and question (0x1, 0x2, 0x4, 0x10). Changes
        // to mainMediaPost, hasImage or actionLabel skip the header.
        if ((dirtyFlags & 0x17L) != 0) {
            // A question screen binds only question, a post screen post and its short body.
            OGUser owner = post != null ? post.getOwner() : question != null ? question.getOwner() : null;
            headerUserName.setText(owner != null ? owner.getFullName() : null);
            Glide.with(headerAvatar).load(owner != null ? owner.getAvatarUrlWithFallback() : null).into(headerAvatar);
            String title = question != null ? question.getTitle() : null;
            headerTitle.setText(title);
            headerTitle.setVisibility(title != null ? View.VISIBLE : View.GONE);
            // A post uses its own text, and falls back to insight only when that text is null. For
            // example, a post with null text and insight set shows the insight; a question shows
            // its description.
            String text = post != null ? (post.getText() != null ? post.getText() : insight)
                    : question != null ? question.getDescription() : null;
            headerText.setText(text);
            headerText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
        // 0x9 is the first pass plus mainMediaPost, so only a new media file reloads the player or
        // the image.
        if ((dirtyFlags & 0x9L) != 0) {
            OGResourceFile media = mainMediaPost;
            // A file counts as video only when its type equals "og.video". Calling equals on the
            // literal means a null type just yields false.
            boolean isVideo = media != null && "og.video".equals(media.getType());
            // Each URL falls back to the mobile URL: the stream URL does so for video, and the
            // image URL for pictures.
            String videoUrl = media != null ? (media.getStreamUrl() != null ? media.getStreamUrl() : media.getMobileUrl()) : null;
            String imageUrl = media != null ? (media.getImageUrl() != null ? media.getImageUrl() : media.getMobileUrl()) : null;
            mediaPostSection.getRoot().setVisibility(media != null ? View.VISIBLE : View.GONE);
            mediaPostSection.youtubePlayer.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            mediaPostSection.mediaImage.setVisibility(media != null && !isVideo ? View.VISIBLE : View.GONE);
            // Video is bound to the player through Kohii using the screen's context, and any other
            // file goes to Glide. With no media, nothing loads and the section stays hidden.
            if (isVideo && videoUrl != null) {
                Kohii.get(getRoot().getContext()).setUp(videoUrl).bind(mediaPostSection.youtubePlayer);
            } else if (media != null) {
                Glide.with(mediaPostSection.mediaImage).load(imageUrl).into(mediaPostSection.mediaImage);
            }
        }
        // Mask 0x21 is the first pass plus hasImage.
        if ((dirtyFlags & 0x21L) != 0) {
            communityImage.setVisibility(safeUnbox(hasImage) ? View.VISIBLE : View.GONE);
        }
        // A null actionLabel skips this block, so the hint and content description set earlier
        // stay as they were.
        if ((dirtyFlags & 0x41L) != 0 && actionLabel != null) {
            // The reply field and its send button name what a reply is: a comment or an answer.
            commentInput.setHint(actionLabel);
            submitButton.setContentDescription(actionLabel);
        }
    }
}
