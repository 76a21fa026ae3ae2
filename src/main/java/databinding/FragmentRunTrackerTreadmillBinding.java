/*
 * Holds the treadmill screen's views and binds four nullable values into them: the elapsed time
 * text, the goal description, audio visibility and goal percentage. mapBindings fills a 12-slot
 * array whose slots 1 to 11 the private constructor casts. Slot 11 is wrapped in its own binding
 * object. Each setter marks one bit and requests a rebind, and executeBindings writes only the
 * views whose bits it snapshots.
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
 * Binding of fragment_run_tracker_treadmill: elapsed time, goal, audio guide and the pause/resume/finish flipper.
 */
public final class FragmentRunTrackerTreadmillBinding extends ViewDataBinding {

    /**
     * Each slot number here must match an index read in the private constructor. The 12 passed to
     * mapBindings covers slots 0 to 11.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pauseButton, 1);
        sViewsWithIds.put(R.id.resumeButton, 2);
        sViewsWithIds.put(R.id.stopButton, 3);
        sViewsWithIds.put(R.id.runTrackerTreadmillViewFlipper, 4);
        sViewsWithIds.put(R.id.runTrackerTreadmillCountdownText, 5);
        sViewsWithIds.put(R.id.goalContainer, 6);
        sViewsWithIds.put(R.id.pauseOverlay, 7);
        sViewsWithIds.put(R.id.timeTextView, 8);
        sViewsWithIds.put(R.id.goalDescriptionText, 9);
        sViewsWithIds.put(R.id.goalPercentageBar, 10);
        sViewsWithIds.put(R.id.runTrackerAudioRunner, 11);
    }

    @NonNull
    public final View pauseButton;

    @NonNull
    public final View resumeButton;

    @NonNull
    public final View stopButton;

    @NonNull
    public final ViewFlipper runTrackerTreadmillViewFlipper;

    @NonNull
    public final AppCompatTextView runTrackerTreadmillCountdownText;

    @NonNull
    public final View goalContainer;

    /**
     * This binding only exposes the overlay; no bound value changes it.
     */
    @NonNull
    public final View pauseOverlay;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final TextView goalDescriptionText;

    @NonNull
    public final ProgressBar goalPercentageBar;

    @NonNull
    public final IncludeAudioRunnerBinding runTrackerAudioRunner;

    /**
     * These values appear on screen only after executeBindings runs, so a getter can be ahead of
     * the view.
     */
    @Nullable
    private String timeText;
    @Nullable
    private String goalDescription;
    /**
     * Only Boolean.TRUE shows the audio panel; null and FALSE hide it.
     */
    @Nullable
    private Boolean hasAudio;
    /**
     * A null value is written to the bar as 0.
     */
    @Nullable
    private Integer goalPercentage;

    // One bit per variable; all bits set until the first executeBindings.
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the 12-slot array from the root's tree and hands it to the private constructor.
     */
    public FragmentRunTrackerTreadmillBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentRunTrackerTreadmillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.pauseButton = (View) bindings[1];
        this.resumeButton = (View) bindings[2];
        this.stopButton = (View) bindings[3];
        this.runTrackerTreadmillViewFlipper = (ViewFlipper) bindings[4];
        this.runTrackerTreadmillCountdownText = (AppCompatTextView) bindings[5];
        this.goalContainer = (View) bindings[6];
        this.pauseOverlay = (View) bindings[7];
        this.timeTextView = (TextView) bindings[8];
        this.goalDescriptionText = (TextView) bindings[9];
        this.goalPercentageBar = (ProgressBar) bindings[10];
        // Wraps the view in slot 11 in its own binding object; this class changes only that
        // object's root visibility.
        this.runTrackerAudioRunner = new IncludeAudioRunnerBinding(bindingComponent, (View) bindings[11]);
        setRootTag(root);
        // All bits are set, so the first pass writes all four values, nulls included.
        invalidateAll();
    }

    /**
     * Stores the value before locking, then marks bit 0x1, which maps to timeTextView.
     */
    public void setTimeText(@Nullable String timeText) {
        this.timeText = timeText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getTimeText() {
        return timeText;
    }

    /**
     * Uses bit 0x2, which maps to goalDescriptionText.
     */
    public void setGoalDescription(@Nullable String goalDescription) {
        this.goalDescription = goalDescription;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public String getGoalDescription() {
        return goalDescription;
    }

    /**
     * Uses bit 0x4, which maps to the audio panel's visibility.
     */
    public void setHasAudio(@Nullable Boolean hasAudio) {
        this.hasAudio = hasAudio;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getHasAudio() {
        return hasAudio;
    }

    /**
     * Uses bit 0x8, which maps to goalPercentageBar.
     */
    public void setGoalPercentage(@Nullable Integer goalPercentage) {
        this.goalPercentage = goalPercentage;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Nullable
    public Integer getGoalPercentage() {
        return goalPercentage;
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
            timeTextView.setText(timeText);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            goalDescriptionText.setText(goalDescription);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            runTrackerAudioRunner.getRoot().setVisibility(Boolean.TRUE.equals(hasAudio) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Falls back to 0 instead of unboxing a null Integer.
            goalPercentageBar.setProgress(goalPercentage != null ? goalPercentage : 0);
        }
    }
}
