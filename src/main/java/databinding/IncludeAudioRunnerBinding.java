/*
 * Gives typed access to the nine identified views of the run tracker's audio player, which
 * mapBindings finds by id when the binding is built. The private constructor casts each slot of
 * the returned array to its field's type. It keeps no dirty flag: invalidateAll only requests a
 * rebind, hasPendingBindings always answers false, and executeBindings does nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of include_audio_runner: the run tracker's audio guide player (cover, titles, play/pause, seek bar and
 * the times shown while seeking).
 */
public final class IncludeAudioRunnerBinding extends ViewDataBinding {

    /**
     * Slots 1 to 9 must match the indices the private constructor reads. Slot 0 stays for the
     * root, which has no field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audioPlayPause, 1);
        sViewsWithIds.put(R.id.audioSeekBar, 2);
        sViewsWithIds.put(R.id.audioSeekInfo, 3);
        sViewsWithIds.put(R.id.audioCurrentTime, 4);
        sViewsWithIds.put(R.id.audioTotalTime, 5);
        sViewsWithIds.put(R.id.audioPlayerContainer, 6);
        sViewsWithIds.put(R.id.audioImage, 7);
        sViewsWithIds.put(R.id.audioTitle, 8);
        sViewsWithIds.put(R.id.audioSubtitle, 9);
    }

    @NonNull
    public final ImageButton audioPlayPause;

    @NonNull
    public final SeekBar audioSeekBar;

    @NonNull
    public final View audioSeekInfo;

    @NonNull
    public final TextView audioCurrentTime;

    @NonNull
    public final TextView audioTotalTime;

    @NonNull
    public final View audioPlayerContainer;

    @NonNull
    public final ImageView audioImage;

    @NonNull
    public final TextView audioTitle;

    @NonNull
    public final TextView audioSubtitle;

    public IncludeAudioRunnerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is one more than the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private IncludeAudioRunnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.audioPlayPause = (ImageButton) bindings[1];
        this.audioSeekBar = (SeekBar) bindings[2];
        // audioSeekInfo and, below, audioPlayerContainer are typed as plain View, so any view type
        // in the layout fits these casts.
        this.audioSeekInfo = (View) bindings[3];
        this.audioCurrentTime = (TextView) bindings[4];
        this.audioTotalTime = (TextView) bindings[5];
        this.audioPlayerContainer = (View) bindings[6];
        this.audioImage = (ImageView) bindings[7];
        this.audioTitle = (TextView) bindings[8];
        this.audioSubtitle = (TextView) bindings[9];
        setRootTag(root);
        // Requests a pass, but with no flag kept, nothing is recorded as pending.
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
        // Schedules a pass without recording it, so hasPendingBindings still answers false
        // afterwards.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is tracked, so this is false even right after construction or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
