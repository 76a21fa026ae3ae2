/*
 * Exposes the audio or video element page's picture, title, play/pause button and Next button, and
 * binds no values. The constructor takes slots 1 to 4 from a five-slot array that mapBindings
 * fills from the root's tree. The code holding this binding sets the title, image and click
 * handlers itself.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_session_audio_element: an audio or video element's picture, title, play/pause and Next.
 */
public final class FragmentSessionAudioElementBinding extends ViewDataBinding {

    /**
     * Each value is the slot index used by the private constructor. The 5 passed to mapBindings
     * covers slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionAudioImage, 1);
        sViewsWithIds.put(R.id.sessionAudioTitle, 2);
        sViewsWithIds.put(R.id.sessionAudioPlayPause, 3);
        sViewsWithIds.put(R.id.sessionAudioNext, 4);
    }

    @NonNull
    public final ImageView sessionAudioImage;

    @NonNull
    public final TextView sessionAudioTitle;

    /**
     * This is an ImageButton, so the caller swaps its drawable for the play or pause state;
     * nothing here does it.
     */
    @NonNull
    public final ImageButton sessionAudioPlayPause;

    @NonNull
    public final Button sessionAudioNext;

    public FragmentSessionAudioElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the five-slot array and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentSessionAudioElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionAudioImage = (ImageView) bindings[1];
        this.sessionAudioTitle = (TextView) bindings[2];
        this.sessionAudioPlayPause = (ImageButton) bindings[3];
        this.sessionAudioNext = (Button) bindings[4];
        setRootTag(root);
        // Requests a rebind that does nothing, because executeBindings is empty.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always returns false because this binding tracks no changes.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
