/*
 * Binds the program-preview layout and its single variable, program. The constructor looks each
 * view up with findViewById, not mapBindings, and does not request a rebind. setProgram stores the
 * track and calls invalidateAll, which schedules executeBindings. That pass copies the title into
 * programPreviewTitle and has Glide load the cover URL into programPreviewImage.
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
 * Binding of fragment_program_preview: the program's cover, title and session list, its offline
 * panel and its Start button. The variable
 * program fills the cover and title.
 */
public class FragmentProgramPreviewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView programPreviewImage;

    @NonNull
    public final TextView programPreviewTitle;

    @NonNull
    public final View copyLinkButton;

    @NonNull
    public final RecyclerView programPreviewList;

    @NonNull
    public final View programPreviewOfflineContainer;

    @NonNull
    public final View programPreviewOfflineRetryButton;

    @NonNull
    public final View programPreviewStartButton;

    @NonNull
    public final View programPreviewLoadingIndicator;

    @Nullable
    public OGProgramTrack program;

    /**
     * Starts at 1, so hasPendingBindings is true from construction, even before setProgram asks
     * for a pass.
     */
    private long mDirtyFlags = 0x1L;

    public FragmentProgramPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.programPreviewImage = root.findViewById(R.id.programPreviewImage);
        this.programPreviewTitle = root.findViewById(R.id.programPreviewTitle);
        this.copyLinkButton = root.findViewById(R.id.copyLinkButton);
        this.programPreviewList = root.findViewById(R.id.programPreviewList);
        this.programPreviewOfflineContainer = root.findViewById(R.id.programPreviewOfflineContainer);
        this.programPreviewOfflineRetryButton = root.findViewById(R.id.programPreviewOfflineRetryButton);
        this.programPreviewStartButton = root.findViewById(R.id.programPreviewStartButton);
        this.programPreviewLoadingIndicator = root.findViewById(R.id.programPreviewLoadingIndicator);
        root.setTag(null);
        setRootTag(root);
    }

    public void setProgram(@Nullable OGProgramTrack program) {
        this.program = program;
        // The rebind is deferred: the new program reaches the views only when executeBindings
        // runs, either in the pass scheduled by requestRebind or through executePendingBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the views are written, so an invalidateAll during the
            // writes sets it again and yields one more pass.
            mDirtyFlags = 0;
        }
        // Read once into a local so that the title and the image come from the same track, even if
        // setProgram runs meanwhile.
        OGProgramTrack program = this.program;
        String title = program == null ? null : program.getTitle();
        // Null when either the track or its cover is null; for example, a track with a title but
        // no cover shows the title and hands Glide a null URL.
        String imageUrl = program == null || program.getCoverImage() == null ? null : program.getCoverImage().getImageUrl();
        programPreviewTitle.setText(title);
        Glide.with(programPreviewImage).load(imageUrl).centerCrop().into(programPreviewImage);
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
