/*
 * Binds the session preview layout by looking up each id with findViewById on the root, instead of
 * through an id-to-slot map. It exposes the back and download controls, the download status
 * indicator, the list, two action buttons and the offline and loading views. Nothing is ever
 * rebound: the constructor requests no rebind, and invalidateAll and executeBindings are empty.
 * setVariable, hasPendingBindings and onFieldChange always return false.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.running.android.R;

import life.ongo.android.app.view.DownloadStatusIndicator;

/**
 * Binding of fragment_session_preview_v2: the session preview's list, its download state and its
 * buttons.
 */
public class FragmentSessionPreviewV2Binding extends ViewDataBinding {

    /**
     * Typed as plain View, so any view with this id can serve as the back control.
     */
    @NonNull
    public final View backButton;

    @NonNull
    public final ImageView downloadButton;

    @NonNull
    public final DownloadStatusIndicator downloadStatusIndicator;

    @NonNull
    public final RecyclerView sessionPreviewRecycler;

    @NonNull
    public final Button markCompleteButton;

    @NonNull
    public final Button sessionPreviewStartButton;

    @NonNull
    public final View sessionPreviewOfflineContainer;

    @NonNull
    public final View sessionPreviewOfflineRetryButton;

    @NonNull
    public final View sessionPreviewLoadingIndicator;

    public FragmentSessionPreviewV2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById searches the root and its descendants and returns the first view with the
        // id, or null if none has it. The result type is inferred from the field, so a view of
        // another type throws ClassCastException at this assignment.
        this.backButton = root.findViewById(R.id.backButton);
        this.downloadButton = root.findViewById(R.id.downloadButton);
        this.downloadStatusIndicator = root.findViewById(R.id.downloadStatusIndicator);
        this.sessionPreviewRecycler = root.findViewById(R.id.sessionPreviewRecycler);
        this.markCompleteButton = root.findViewById(R.id.markCompleteButton);
        this.sessionPreviewStartButton = root.findViewById(R.id.sessionPreviewStartButton);
        this.sessionPreviewOfflineContainer = root.findViewById(R.id.sessionPreviewOfflineContainer);
        this.sessionPreviewOfflineRetryButton = root.findViewById(R.id.sessionPreviewOfflineRetryButton);
        this.sessionPreviewLoadingIndicator = root.findViewById(R.id.sessionPreviewLoadingIndicator);
        // Clears whatever tag the inflated root carried before setRootTag stores this binding on
        // it.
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

    /**
     * Empty, unlike the map-based bindings: no rebind is requested, and there is no dirty state to
     * reset.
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
