/*
 * Holds typed references to an activity row's views, so an adapter looks each one up only once.
 * The constructor finds every child by id under the given root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.running.android.R;

/**
 * An activity row of a session preview (view_session_activity_preview): thumbnail, title and
 * duration.
 */
public final class ActivityItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView duration;

    /**
     * findViewById returns null for an id that is absent, so the root must be inflated from the
     * matching row layout.
     */
    public ActivityItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.sessionActivityPreviewImage);
        this.title = rootView.findViewById(R.id.sessionActivityPreviewTitle);
        this.duration = rootView.findViewById(R.id.sessionActivityPreviewDuration);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
