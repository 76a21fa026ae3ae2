/*
 * Pairs a program row's root with its preview image, both handed in by the caller rather than
 * looked up; getRoot returns that root unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A program row with its preview image.
 */
public final class ProgramTrackItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView viewHeaderProgramPreviewImage;

    /**
     * The image is stored as given, with no check that it lies under rootView.
     */
    public ProgramTrackItemBinding(@NonNull View rootView, @NonNull ImageView viewHeaderProgramPreviewImage) {
        this.rootView = rootView;
        this.viewHeaderProgramPreviewImage = viewHeaderProgramPreviewImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
