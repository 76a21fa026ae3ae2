/*
 * Declares the post card's view references and the six values bound to them, leaving change
 * tracking and view writes to a subclass. A subclass constructor looks the views up and passes
 * them in here. Callers holding this type change values through the abstract setters, which
 * CommunityPostBinding implements to record the change and schedule a rebind.
 */
package app.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public abstract class CommunityPostBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView commentsLabel;
    @NonNull
    public final TextView likesLabel;
    @NonNull
    public final View dividerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView commentAvatar;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final RecyclerView commentRecycler;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView postImage;

    /**
     * Like is a CheckBox, so it keeps a checked state of its own that nothing in these bindings
     * sets; the same holds for shareButton.
     */
    @NonNull
    public final CheckBox likeButton;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userNameLabel;

    /**
     * This is a player view from the ExoPlayer UI library; the binding only holds it and attaches
     * no player.
     */
    @NonNull
    public final StyledPlayerView videoView;

    @NonNull
    public final ImageView ribbonImage;


    @NonNull
    public final TextView tagLabel;

    @NonNull
    public final CheckBox shareButton;
    @NonNull
    public final TextView typePostLabel;

    @NonNull
    public final TextView typeQuestionLabel;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * These hold the current bound values and are read when the subclass rebinds. Assigning them
     * directly skips the dirty bits, so a change reaches the views only through the setters.
     */
    public String commentCount;

    public String userName;

    public String postDate;

    public String tagLabelText;

    public Boolean isLoading;

    public String likeCount;

    /**
     * Every view argument is stored as given; the NonNull annotations on the fields hold only if
     * the caller passes views that were actually found.
     */
    public CommunityPostBindingBase(Object _bindingComponent, View _root,
                               TextView commentsLabel, TextView likesLabel, View dividerView,
                               ConstraintLayout rootLayout, ImageView commentAvatar, LinearLayout commentContainer,
                               RecyclerView commentRecycler, TextView contentText, ImageView postImage,
                               CheckBox likeButton, FrameLayout mediaContainer, ImageButton menuButton,
                               ImageView userAvatar, TextView userNameLabel, StyledPlayerView videoView,
                               ImageView ribbonImage, TextView tagLabel, CheckBox shareButton, TextView typePostLabel,
                               TextView typeQuestionLabel, ProgressBar progressBar) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(_bindingComponent, _root, 0);
        this.commentsLabel = commentsLabel;
        this.likesLabel = likesLabel;
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
        this.commentAvatar = commentAvatar;
        this.commentContainer = commentContainer;
        this.commentRecycler = commentRecycler;
        this.contentText = contentText;
        this.postImage = postImage;
        this.likeButton = likeButton;
        this.mediaContainer = mediaContainer;
        this.menuButton = menuButton;
        this.userAvatar = userAvatar;
        this.userNameLabel = userNameLabel;
        this.videoView = videoView;
        this.ribbonImage = ribbonImage;
        this.tagLabel = tagLabel;
        this.shareButton = shareButton;
        this.typePostLabel = typePostLabel;
        this.typeQuestionLabel = typeQuestionLabel;
        this.progressBar = progressBar;
    }

    /**
     * Every setter accepts null. In CommunityPostBinding a null count shows as text starting with
     * "null", and a null loading state hides the progress bar.
     */
    public abstract void setCommentCount(@Nullable String commentCount);
    public abstract void setUserName(@Nullable String userName);
    public abstract void setPostDate(@Nullable String postDate);
    public abstract void setTagLabelText(@Nullable String tagLabelText);
    public abstract void setIsLoading(@Nullable Boolean isLoading);
    public abstract void setLikeCount(@Nullable String likeCount);
}
