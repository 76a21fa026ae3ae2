/*
 * Inflates the new post row and wraps its root layout and avatar image. Inflation is done
 * unattached, then optionally added to the parent, then the avatar is looked up, so a missing
 * avatar fails after any attach.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.running.android.R;

/**
 * The views of the feed's "new post" row.
 */
public final class CommunityNewPostBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatar;

    public CommunityNewPostBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityNewPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached keeps the returned view the row's root, not the parent; attaching
        // is then done by hand.
        View root = inflater.inflate(R.layout.view_community_new_post, parent, false);
        if (attachToParent) {
            // attachToParent set to true needs a non-null parent, or this call fails.
            parent.addView(root);
        }
        ImageView avatar = ViewBindings.findChildViewById(root, R.id.communityNewPostAvatar);
        // A layout without the avatar id fails here with its resource name.
        if (avatar == null) {
            String missingId = root.getResources().getResourceName(R.id.communityNewPostAvatar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout for this cast.
        return new CommunityNewPostBinding((LinearLayout) root, avatar);
    }
}
