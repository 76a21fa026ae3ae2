/*
 * View binding that holds one filter chip's root row, image, selected-state icon and title.
 */
package catalogbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_catalog_filter: one tag chip of the library's tag selector.
 */
public final class CatalogFilterBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView selectedIcon;

    @NonNull
    public final TextView title;

    /**
     * Only stores the views; it neither inflates nor looks them up, so the caller must pass views
     * from one inflated layout.
     */
    public CatalogFilterBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView image,
            @NonNull ImageView selectedIcon, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.selectedIcon = selectedIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the chip's root, which callers add to the selector.
        return rootView;
    }
}
