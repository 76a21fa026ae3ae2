/*
 * Holds the greeting header's root ConstraintLayout and five child views, each looked up by id
 * once when the binding is built. It is a plain view binding with no tags, no dirty state and no
 * rebinding, only references taken at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.running.android.R;

/**
 * Binding of view_home_greeting: the greeting at the top of the home list.
 */
public final class GreetingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView homeGreetingBackgroundImage;

    @NonNull
    public final ViewFlipper greetingFlipper;

    @NonNull
    public final TextView greetingTitle;

    @NonNull
    public final TextView greetingSubtitle;

    @NonNull
    public final Button btnStartHere;

    private GreetingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById searches only the root's subtree, so each of these views must sit inside
        // it.
        this.homeGreetingBackgroundImage = rootView.findViewById(R.id.homeGreetingBackgroundImage);
        this.greetingFlipper = rootView.findViewById(R.id.greetingFlipper);
        this.greetingTitle = rootView.findViewById(R.id.greetingTitle);
        this.greetingSubtitle = rootView.findViewById(R.id.greetingSubtitle);
        this.btnStartHere = rootView.findViewById(R.id.btnStartHere);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GreetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given and attachToParent is true, LayoutInflater returns the parent
        // rather than the inflated top view. In that case the parent itself must be a
        // ConstraintLayout that holds these ids.
        View root = inflater.inflate(R.layout.view_home_greeting, parent, attachToParent);
        return new GreetingBinding((ConstraintLayout) root);
    }
}
