/*
 * Binds a library program's overview: the title and cover image come from the program variable,
 * and the loading variable shows or hides a spinner. Both setters store their value and call
 * invalidateAll. invalidateAll sets the single dirty bit and requests a rebind. Each
 * executeBindings clears that bit and rewrites the title, the spinner's visibility and the cover
 * image together.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.running.android.R;

import life.ongo.android.app.models.api.session.OGProgramTrack;

/**
 * Binding of fragment_library_program_overview: a library program's cover, title and sessions. The
 * variable program fills the cover and title; loading shows the spinner.
 */
public class FragmentLibraryProgramOverviewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView libraryProgramOverviewImage;

    @NonNull
    public final TextView libraryProgramOverviewTitle;

    @NonNull
    public final View libraryProgramOverviewLoading;

    @NonNull
    public final RecyclerView libraryProgramOverviewRecyclerView;

    @Nullable
    private OGProgramTrack program;

    private boolean loading;

    /**
     * One bit stands for the whole screen. Any change rebinds all three views, not only the one
     * whose value changed.
     */
    private long mDirtyFlags = 0x1L;

    public FragmentLibraryProgramOverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.libraryProgramOverviewImage = root.findViewById(R.id.libraryProgramOverviewImage);
        this.libraryProgramOverviewTitle = root.findViewById(R.id.libraryProgramOverviewTitle);
        this.libraryProgramOverviewLoading = root.findViewById(R.id.libraryProgramOverviewLoading);
        this.libraryProgramOverviewRecyclerView = root.findViewById(R.id.libraryProgramOverviewRecyclerView);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Calling invalidateAll instead of setting a bit of its own also refreshes the loading state
     * and the cover. Setting the same program again still reloads the image.
     */
    public void setProgram(@Nullable OGProgramTrack program) {
        this.program = program;
        invalidateAll();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Reading the field once means the title and the image URL in this pass come from the same
        // program object.
        OGProgramTrack program = this.program;
        String title = program == null ? null : program.getTitle();
        // A null program or a null cover gives a null URL, and that null is passed on to Glide
        // rather than skipping the load.
        String imageUrl = program == null || program.getCoverImage() == null ? null : program.getCoverImage().getImageUrl();
        libraryProgramOverviewTitle.setText(title);
        libraryProgramOverviewLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Glide is tied to the image view. The result is center-cropped to fill the view's bounds.
        Glide.with(libraryProgramOverviewImage).load(imageUrl).centerCrop().into(libraryProgramOverviewImage);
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
