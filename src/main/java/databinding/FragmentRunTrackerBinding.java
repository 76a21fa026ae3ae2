/*
 * Holds typed references to the outdoor run screen's views and pushes seven nullable display
 * values into them. The constructor has mapBindings walk the inflated tree once. Each view whose
 * id appears in sViewsWithIds lands in the slot given there, and the constructor casts each slot
 * into a public field. Each setter stores its value, sets one dirty bit under the object lock and
 * asks for a rebind. executeBindings later snapshots and clears those bits and writes only the
 * views whose bits were set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_run_tracker: the outdoor run screen (map, run figures, goal, audio guide, controls).
 */
public final class FragmentRunTrackerBinding extends ViewDataBinding {

    /**
     * Maps each bound view id to its slot in the array that mapBindings fills. Slots 1 to 17 match
     * the casts in the private constructor, so adding a view needs an entry here, a field, a cast
     * and a larger size than the 18 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lockButton, 1);
        sViewsWithIds.put(R.id.pauseButton, 2);
        sViewsWithIds.put(R.id.resumeButton, 3);
        sViewsWithIds.put(R.id.muteButton, 4);
        sViewsWithIds.put(R.id.stopButton, 5);
        sViewsWithIds.put(R.id.locationButton, 6);
        sViewsWithIds.put(R.id.runTrackerCountdownText, 7);
        sViewsWithIds.put(R.id.runTrackerFlipper, 8);
        sViewsWithIds.put(R.id.goalContainer, 9);
        sViewsWithIds.put(R.id.iconHolder, 10);
        sViewsWithIds.put(R.id.elapsedText, 11);
        sViewsWithIds.put(R.id.distanceText, 12);
        sViewsWithIds.put(R.id.unitLabelText, 13);
        sViewsWithIds.put(R.id.paceText, 14);
        sViewsWithIds.put(R.id.goalTextView, 15);
        sViewsWithIds.put(R.id.goalProgressBar, 16);
        sViewsWithIds.put(R.id.runTrackerAudioRunner, 17);
    }

    /**
     * The plain View fields keep only the View type, so callers needing a subtype must cast. Each
     * field is filled once in the constructor and never reassigned.
     */
    @NonNull
    public final View lockButton;

    @NonNull
    public final View pauseButton;

    @NonNull
    public final View resumeButton;

    @NonNull
    public final View muteButton;

    @NonNull
    public final View stopButton;

    @NonNull
    public final View locationButton;

    /**
     * The constructor's cast throws ClassCastException if the layout's view with this id is of
     * another type; the same holds for every typed field below.
     */
    @NonNull
    public final AppCompatTextView runTrackerCountdownText;

    @NonNull
    public final ViewFlipper runTrackerFlipper;

    @NonNull
    public final View goalContainer;

    @NonNull
    public final View iconHolder;

    @NonNull
    public final TextView elapsedText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView unitLabelText;

    @NonNull
    public final TextView paceText;

    @NonNull
    public final TextView goalTextView;

    @NonNull
    public final ProgressBar goalProgressBar;

    /**
     * This is a separate binding object, not a view. The constructor builds it around the view in
     * slot 17, and this class only toggles that object's root visibility.
     */
    @NonNull
    public final IncludeAudioRunnerBinding runTrackerAudioRunner;

    /**
     * These are backing values for the setters. Each reaches its view only when executeBindings
     * runs, so a getter may return a value not yet on screen.
     */
    @Nullable
    private String pace;
    @Nullable
    private String elapsed;
    @Nullable
    private String distance;
    @Nullable
    private String unitLabel;
    @Nullable
    private String goalText;
    /**
     * Null counts as hidden, because executeBindings tests Boolean.TRUE.equals, so only TRUE shows
     * the audio panel.
     */
    @Nullable
    private Boolean audioVisible;
    /**
     * Null is written to the bar as progress 0.
     */
    @Nullable
    private Integer goalProgress;

    // One bit per variable; all bits set until the first executeBindings.
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings returns an array of 18 slots, indices 0 to 17, built from the root's tree. The
     * private constructor then unpacks it.
     */
    public FragmentRunTrackerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private FragmentRunTrackerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed local fields, which is why onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0);
        this.lockButton = (View) bindings[1];
        this.pauseButton = (View) bindings[2];
        this.resumeButton = (View) bindings[3];
        this.muteButton = (View) bindings[4];
        this.stopButton = (View) bindings[5];
        this.locationButton = (View) bindings[6];
        this.runTrackerCountdownText = (AppCompatTextView) bindings[7];
        this.runTrackerFlipper = (ViewFlipper) bindings[8];
        this.goalContainer = (View) bindings[9];
        this.iconHolder = (View) bindings[10];
        this.elapsedText = (TextView) bindings[11];
        this.distanceText = (TextView) bindings[12];
        this.unitLabelText = (TextView) bindings[13];
        this.paceText = (TextView) bindings[14];
        this.goalTextView = (TextView) bindings[15];
        this.goalProgressBar = (ProgressBar) bindings[16];
        this.runTrackerAudioRunner = new IncludeAudioRunnerBinding(bindingComponent, (View) bindings[17]);
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
        // Sets every dirty bit and requests a rebind. The first pass therefore writes all seven
        // values into their views, nulls included, even if no setter is called.
        invalidateAll();
    }

    /**
     * Stores the value before taking the lock, then marks bit 0x1. paceText changes only when
     * executeBindings later runs.
     */
    public void setPace(@Nullable String pace) {
        this.pace = pace;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getPace() {
        return pace;
    }

    /**
     * This setter follows the same pattern as setPace and uses bit 0x2, which maps to elapsedText.
     */
    public void setElapsed(@Nullable String elapsed) {
        this.elapsed = elapsed;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public String getElapsed() {
        return elapsed;
    }

    /**
     * Uses bit 0x4, which maps to distanceText.
     */
    public void setDistance(@Nullable String distance) {
        this.distance = distance;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public String getDistance() {
        return distance;
    }

    /**
     * Uses bit 0x8, which maps to unitLabelText.
     */
    public void setUnitLabel(@Nullable String unitLabel) {
        this.unitLabel = unitLabel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Nullable
    public String getUnitLabel() {
        return unitLabel;
    }

    /**
     * Uses bit 0x10, which maps to goalTextView.
     */
    public void setGoalText(@Nullable String goalText) {
        this.goalText = goalText;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Nullable
    public String getGoalText() {
        return goalText;
    }

    /**
     * Uses bit 0x20, which maps to the audio panel's visibility.
     */
    public void setAudioVisible(@Nullable Boolean audioVisible) {
        this.audioVisible = audioVisible;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getAudioVisible() {
        return audioVisible;
    }

    /**
     * Uses bit 0x40, which maps to goalProgressBar.
     */
    public void setGoalProgress(@Nullable Integer goalProgress) {
        this.goalProgress = goalProgress;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Nullable
    public Integer getGoalProgress() {
        return goalProgress;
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
        synchronized (this) {
            mDirtyFlags = 0xffffffffffffffffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            paceText.setText(pace);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            elapsedText.setText(elapsed);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            distanceText.setText(distance);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            unitLabelText.setText(unitLabel);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            goalTextView.setText(goalText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // If audioVisible is null or FALSE, the panel's root is set to GONE, so it takes no
            // layout space.
            runTrackerAudioRunner.getRoot().setVisibility(Boolean.TRUE.equals(audioVisible) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // A null value becomes 0 so the Integer is never unboxed as null.
            goalProgressBar.setProgress(goalProgress != null ? goalProgress : 0);
        }
    }
}
