/*
 * Bundles a collapsible pack header's root with its header area, the expand icon and the content
 * view that is shown or hidden. All four views come from the caller and are stored as they are;
 * getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A pack header that expands and collapses its content.
 */
public final class SectionHeaderItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View headerContainer;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final View expandedContent;

    /**
     * No lookup happens here, so callers pass views from one inflated layout.
     */
    public SectionHeaderItemBinding(@NonNull View rootView, @NonNull View headerContainer, @NonNull ImageView expandIcon, @NonNull View expandedContent) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.expandIcon = expandIcon;
        this.expandedContent = expandedContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
