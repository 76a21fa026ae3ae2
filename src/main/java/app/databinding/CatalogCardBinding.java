/*
 * Wraps one inflated catalog card layout and hands out typed references to its image and four
 * labels. inflate builds the view tree without a parent, then looks up each required child by ID
 * in a fixed order. The first lookup that finds nothing stops the search and throws an exception
 * naming that ID, so a binding is only returned with every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.running.android.R;

public final class CatalogCardBinding {

    /**
     * This is the layout's top view, cast from the View that inflate returns, so inflate throws
     * ClassCastException if the layout's root is not a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView premiumBadge;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final TextView timeTagLabel;

    @NonNull
    public final TextView titleLabel;

    public CatalogCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull TextView premiumBadge, @NonNull TextView subtitleLabel,
            @NonNull TextView timeTagLabel, @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.image = image;
        this.premiumBadge = premiumBadge;
        this.subtitleLabel = subtitleLabel;
        this.timeTagLabel = timeTagLabel;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static CatalogCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent yields a detached tree, so the caller must add rootView to a parent
        // itself.
        View rootView = inflater.inflate(R.layout.view_catalog_card, null, false);
        // On a missing child view, id holds the id of that view.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the view that was not
        // found; for example, if the subtitle label is absent, the first two lookups succeed, the
        // third returns null and id is catalogCardSubtitleLabel.
        missingId: {
            id = R.id.catalogCardImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.catalogCardPremiumBadge;
            TextView premiumBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (premiumBadge == null) {
                break missingId;
            }

            id = R.id.catalogCardSubtitleLabel;
            TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.catalogCardTimeTagLabel;
            TextView timeTagLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeTagLabel == null) {
                break missingId;
            }

            id = R.id.catalogCardTitleLabel;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.catalogIcon;
            ConstraintLayout catalogIcon = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (catalogIcon == null) {
                break missingId;
            }

            return new CatalogCardBinding((ConstraintLayout) rootView, image, premiumBadge,
                    subtitleLabel, timeTagLabel, titleLabel);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
