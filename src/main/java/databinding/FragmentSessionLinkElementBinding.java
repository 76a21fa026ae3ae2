/*
 * Exposes the link element page's title, preview image, text, and the Open and Next buttons, and
 * binds no values. mapBindings fills a six-slot array from the root's tree, and the private
 * constructor casts slots 1 to 5 into the public fields. Filling the views and handling both
 * buttons is left to the code holding this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_session_link_element: the element's title, preview and text, Open and Next.
 */
public final class FragmentSessionLinkElementBinding extends ViewDataBinding {

    /**
     * Slot numbers here must match the indices read in the private constructor and stay below the
     * 6 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionLinkTitle, 1);
        sViewsWithIds.put(R.id.sessionLinkPreview, 2);
        sViewsWithIds.put(R.id.sessionLinkText, 3);
        sViewsWithIds.put(R.id.sessionLinkOpen, 4);
        sViewsWithIds.put(R.id.sessionLinkNext, 5);
    }

    @NonNull
    public final TextView sessionLinkTitle;

    /**
     * The preview is a plain ImageView; loading its picture is the caller's job.
     */
    @NonNull
    public final ImageView sessionLinkPreview;

    @NonNull
    public final TextView sessionLinkText;

    @NonNull
    public final Button sessionLinkOpen;

    @NonNull
    public final Button sessionLinkNext;

    public FragmentSessionLinkElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the six-slot array, indices 0 to 5, and passes it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentSessionLinkElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionLinkTitle = (TextView) bindings[1];
        this.sessionLinkPreview = (ImageView) bindings[2];
        this.sessionLinkText = (TextView) bindings[3];
        this.sessionLinkOpen = (Button) bindings[4];
        this.sessionLinkNext = (Button) bindings[5];
        setRootTag(root);
        // Requests a rebind that writes nothing, because executeBindings is empty.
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
        // Only requests a rebind; no view is changed by that pass.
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
