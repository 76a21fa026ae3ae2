/*
 * Binds the program-video layout. The constructor finds the title, button, still image, ExoPlayer
 * PlayerView and ProgressBar with findViewById and records the binding on the root. It keeps no
 * dirty state, so invalidateAll schedules nothing, hasPendingBindings is always false and
 * executeBindings has no work.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.running.android.R;

/**
 * Binding of fragment_program_video: a program's video with its title and still image.
 */
public class FragmentProgramVideoBinding extends ViewDataBinding {

    @NonNull
    public final TextView programVideoTitle;

    @NonNull
    public final View programVideoButton;

    @NonNull
    public final ImageView programVideoImage;

    @NonNull
    public final PlayerView programVideoPlayer;

    @NonNull
    public final ProgressBar programVideoProgressBar;

    public FragmentProgramVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.programVideoTitle = root.findViewById(R.id.programVideoTitle);
        this.programVideoButton = root.findViewById(R.id.programVideoButton);
        this.programVideoImage = root.findViewById(R.id.programVideoImage);
        this.programVideoPlayer = root.findViewById(R.id.programVideoPlayer);
        this.programVideoProgressBar = root.findViewById(R.id.programVideoProgressBar);
        // Clears the root's plain tag before setRootTag stores the binding under its own key.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false, since no variable ID is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Empty, so invalidating this binding queues no rebind and no pass ever runs from it.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
