/*
 * Holds a media section's root frame and its two child views, found by id in an already inflated
 * view. Both children are looked up before the binding is made, and bind fails fast when either is
 * missing.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.running.android.R;

/**
 * The media of a post on its detail screen: its video player or its photo.
 */
public final class CommunityMediaSectionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StyledPlayerView youtubePlayer;

    @NonNull
    public final ImageView mediaImage;

    private CommunityMediaSectionBinding(@NonNull FrameLayout rootView, @NonNull StyledPlayerView youtubePlayer,
            @NonNull ImageView mediaImage) {
        this.rootView = rootView;
        this.youtubePlayer = youtubePlayer;
        this.mediaImage = mediaImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityMediaSectionBinding bind(@NonNull View rootView) {
        StyledPlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, R.id.youtubePlayer);
        ImageView mediaImage = ViewBindings.findChildViewById(rootView, R.id.mediaImage);
        // Both views are required; if both are missing, the player's id is the one named, since it
        // is checked first.
        if (youtubePlayer == null || mediaImage == null) {
            int id = youtubePlayer == null ? R.id.youtubePlayer : R.id.mediaImage;
            // The message carries the id's full resource name, as getResourceName returns it.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast assumes the passed root is a FrameLayout; any other root type throws
        // ClassCastException.
        return new CommunityMediaSectionBinding((FrameLayout) rootView, youtubePlayer, mediaImage);
    }
}
