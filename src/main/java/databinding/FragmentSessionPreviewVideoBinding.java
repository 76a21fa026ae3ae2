/*
 * Binds the session preview video layout. The constructor looks up the ExoPlayer PlayerView and an
 * ImageView with findViewById on the root. There are no variables and no rebind work, so every
 * override either declines or does nothing.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.running.android.R;

/**
 * Binding of fragment_session_preview_video: a session preview's video or photo.
 */
public class FragmentSessionPreviewVideoBinding extends ViewDataBinding {

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView sessionPreviewVideoImageView;

    public FragmentSessionPreviewVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup returns null if no view has the id, and throws ClassCastException at
        // assignment if the view found has the wrong type.
        this.playerView = root.findViewById(R.id.playerView);
        this.sessionPreviewVideoImageView = root.findViewById(R.id.sessionPreviewVideoImageView);
        // Clears the root's earlier tag, then stores this binding as its tag.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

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
