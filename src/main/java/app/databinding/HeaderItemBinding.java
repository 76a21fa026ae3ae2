/*
 * Keeps the title view of a library header row, found once by id under the given root; getRoot
 * hands that same root back to the adapter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.running.android.R;

/**
 * A header row of a library list (view_library_pack_header).
 */
public final class HeaderItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    /**
     * The root must come from the header layout, or the title lookup yields null.
     */
    public HeaderItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.libraryPackHeaderTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
