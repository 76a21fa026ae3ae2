/*
 * Holds direct references to the six views of one home list card so that callers can fill them in
 * code; no value reaches these views through data binding. The constructor finds each view under
 * the given root by its id, then clears the root's tag and stores this binding on the root. After
 * that, every binding method reports no variables, no changes and no pending work.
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

import com.running.android.R;

/**
 * Binding of view_home_card: one card of the home list.
 */
public class ViewHomeCardBinding extends ViewDataBinding {

    @NonNull
    public final View homeCardContentContainer;

    @NonNull
    public final TextView homeCardTitle;

    @NonNull
    public final TextView homeCardDescription;

    @NonNull
    public final View homeCardImageCardContainer;

    @NonNull
    public final ImageView homeCardMedia;

    @NonNull
    public final RecyclerView homeCardCarousel;

    /**
     * Each lookup searches the root and its descendants. No lookup depends on another, so their
     * order does not matter.
     */
    public ViewHomeCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.homeCardContentContainer = root.findViewById(R.id.homeCardContentContainer);
        this.homeCardTitle = root.findViewById(R.id.homeCardTitle);
        this.homeCardDescription = root.findViewById(R.id.homeCardDescription);
        this.homeCardImageCardContainer = root.findViewById(R.id.homeCardImageCardContainer);
        this.homeCardMedia = root.findViewById(R.id.homeCardMedia);
        this.homeCardCarousel = root.findViewById(R.id.homeCardCarousel);
        // The root's tag is cleared first so that setRootTag can then store this binding on the
        // root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so no variable can be set through this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false, because invalidateAll never marks anything dirty and executeBindings has
     * nothing to run.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
