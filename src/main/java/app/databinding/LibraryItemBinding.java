/*
 * Wraps only a row's root view and adds no child references, so getRoot returns exactly the view
 * passed in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A library row that can be refreshed.
 */
public final class LibraryItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    public LibraryItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
