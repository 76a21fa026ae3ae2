/*
 * Binds the quote element layout by id. mapBindings fills a four-slot array, and the private
 * constructor casts it into the quote text, the source text and the Next button. No variables or
 * observable fields exist, so the invalidateAll called at the end of construction requests a
 * rebind whose executeBindings does nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_session_quote_element: the quote, its source and Next.
 */
public final class FragmentSessionQuoteElementBinding extends ViewDataBinding {

    /**
     * Slot 1 holds the quote, slot 2 its source and slot 3 Next; slot 0 is not read.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionQuoteText, 1);
        sViewsWithIds.put(R.id.sessionQuoteAuthor, 2);
        sViewsWithIds.put(R.id.sessionQuoteNext, 3);
    }

    @NonNull
    public final TextView sessionQuoteText;

    @NonNull
    public final TextView sessionQuoteAuthor;

    @NonNull
    public final Button sessionQuoteNext;

    public FragmentSessionQuoteElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSessionQuoteElementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sessionQuoteText = (TextView) bindings[1];
        this.sessionQuoteAuthor = (TextView) bindings[2];
        // The cast requires the view with the Next id to be a Button or a subclass, else
        // construction throws ClassCastException.
        this.sessionQuoteNext = (Button) bindings[3];
        // Tagging the root lets the binding be found again from the inflated view.
        setRootTag(root);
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
        // Only schedules a pass; hasPendingBindings still reports false, since there is nothing to
        // bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
