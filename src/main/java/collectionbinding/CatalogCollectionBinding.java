/*
 * View binding that holds a collection row's root, its item list, its see-all button and its
 * title.
 */
package collectionbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_catalog_tag_collection: a collection row of the library.
 */
public final class CatalogCollectionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView seeAllButton;

    @NonNull
    public final TextView title;

    /**
     * Only stores the views; it neither inflates nor looks them up, so the caller must pass views
     * from one inflated layout.
     */
    public CatalogCollectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView seeAllButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.seeAllButton = seeAllButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the row's root, which callers add to the library list.
        return rootView;
    }
}
