/*
 * Holds a row's root and its ExpandableTextView, both supplied by the caller and stored unchanged;
 * getRoot gives the root back to the list adapter.
 */
package app.databinding;

import android.view.View;
import at.blogc.android.views.ExpandableTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row of expandable text.
 */
public final class SimpleItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ExpandableTextView expandableText;

    /**
     * No lookup or check is made on the text view.
     */
    public SimpleItemBinding(@NonNull View rootView, @NonNull ExpandableTextView expandableText) {
        this.rootView = rootView;
        this.expandableText = expandableText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
