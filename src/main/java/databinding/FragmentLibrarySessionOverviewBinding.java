/*
 * Binds a library session's overview screen. The spinner, the empty label and the cover overlay
 * are shown or hidden from three variables. The title, description and duration texts come from
 * three more. Every setter stores its value and calls invalidateAll, which sets one dirty bit and
 * requests a rebind. executeBindings then clears the bit and rewrites all six views in each pass.
 * The download, launch, progress and action views are only exposed as fields for callers to drive.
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
import androidx.recyclerview.widget.RecyclerView;

import com.running.android.R;

/**
 * Binding of fragment_library_session_overview: a library session's cover, title, description and
 * duration, its list of activities, its download progress and its start buttons. The variables
 * loading, isEmpty and hideOverlays show or hide the spinner, the empty label and the cover's
 * overlay.
 */
public class FragmentLibrarySessionOverviewBinding extends ViewDataBinding {

    @NonNull
    public final View feedHolder;

    @NonNull
    public final RecyclerView librarySessionOverviewRecyclerView;

    @NonNull
    public final View startDownload;

    @NonNull
    public final View launch;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View coverOverlay;

    @NonNull
    public final TextView sessionOverviewTitle;

    @NonNull
    public final TextView sessionOverviewDescription;

    @NonNull
    public final TextView sessionOverviewDuration;

    @NonNull
    public final View sessionOverviewEmpty;

    @NonNull
    public final View sessionOverviewLoading;

    @NonNull
    public final View actionButton;

    private long mDirtyFlags = 0x1L;

    private boolean loading;
    @Nullable
    private String title;
    @Nullable
    private String description;
    /**
     * Starts true, so before any data arrives the empty label shows, unless loading has been set
     * true first.
     */
    private boolean isEmpty = true;
    /**
     * Nullable. A null value counts the same as false, so the cover overlay stays visible.
     */
    @Nullable
    private Boolean hideOverlays;
    @Nullable
    private String duration;

    public FragmentLibrarySessionOverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.feedHolder = root.findViewById(R.id.feedHolder);
        this.librarySessionOverviewRecyclerView = root.findViewById(R.id.librarySessionOverviewRecyclerView);
        this.startDownload = root.findViewById(R.id.startDownload);
        this.launch = root.findViewById(R.id.launch);
        this.progress = root.findViewById(R.id.progress);
        this.coverImage = root.findViewById(R.id.coverImage);
        this.coverOverlay = root.findViewById(R.id.coverOverlay);
        this.sessionOverviewTitle = root.findViewById(R.id.sessionOverviewTitle);
        this.sessionOverviewDescription = root.findViewById(R.id.sessionOverviewDescription);
        this.sessionOverviewDuration = root.findViewById(R.id.sessionOverviewDuration);
        this.sessionOverviewEmpty = root.findViewById(R.id.sessionOverviewEmpty);
        this.sessionOverviewLoading = root.findViewById(R.id.sessionOverviewLoading);
        this.actionButton = root.findViewById(R.id.actionButton);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each setter triggers a full rebind rather than a targeted one, so calling several setters in
     * a row ends in one pass that writes every view.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        invalidateAll();
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
        invalidateAll();
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
        invalidateAll();
    }

    public void setHideOverlays(@Nullable Boolean hideOverlays) {
        this.hideOverlays = hideOverlays;
        invalidateAll();
    }

    public void setDuration(@Nullable String duration) {
        this.duration = duration;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bit is cleared before the views are written. A setter called while they are
            // being written requests another pass.
            mDirtyFlags = 0;
        }
        sessionOverviewLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The empty label needs both conditions. Example: isEmpty true and loading true gives
        // GONE, while isEmpty true and loading false gives VISIBLE. Loading therefore always hides
        // the empty state.
        sessionOverviewEmpty.setVisibility(isEmpty && !loading ? View.VISIBLE : View.GONE);
        // The logic is inverted: only Boolean.TRUE hides the overlay. Example: null gives VISIBLE,
        // false gives VISIBLE and true gives GONE.
        coverOverlay.setVisibility(Boolean.TRUE.equals(hideOverlays) ? View.GONE : View.VISIBLE);
        sessionOverviewTitle.setText(title);
        sessionOverviewDescription.setText(description);
        // A null duration, like a null title or description, is passed to setText as it is, and
        // nothing is substituted.
        sessionOverviewDuration.setText(duration);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
