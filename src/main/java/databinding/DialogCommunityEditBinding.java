/*
 * Data binding that maps the title and text EditTexts by id and keeps one Boolean variable,
 * isQuestion, which drives the title field's visibility. Setting the variable marks bit 1 and
 * requests a rebind, and executeBindings then shows or hides the title.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of dialog_community_edit: the text being edited, and the title field shown only for a
 * question.
 */
public final class DialogCommunityEditBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.questionTitle, 1);
        sViewsWithIds.put(R.id.editText, 2);
    }

    @NonNull
    public final EditText questionTitle;

    @NonNull
    public final EditText editText;

    @Nullable
    private Boolean isQuestion;

    // Bit 0 is the first pass, bit 1 isQuestion.
    private long mDirtyFlags = 0x3L;

    public DialogCommunityEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: slot 0 plus the two EditTexts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogCommunityEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; isQuestion is a plain value, re-read only after it is set.
        super(bindingComponent, root, 0);
        this.questionTitle = (EditText) bindings[1];
        this.editText = (EditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DialogCommunityEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so no parent layout params apply and the
        // caller places the root itself.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_community_edit, null, false);
    }

    public void setIsQuestion(@Nullable Boolean isQuestion) {
        // Stored before the dirty bit so that the rebind reads the new value.
        this.isQuestion = isQuestion;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getIsQuestion() {
        return isQuestion;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is rejected, so isQuestion can be set only through setIsQuestion.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 sets both bits, so the title's visibility is applied on the first pass even if
            // isQuestion was never set.
            mDirtyFlags = 0x3L;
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
            // Cleared under the lock so a set arriving during binding marks a fresh bit for
            // another pass.
            mDirtyFlags = 0;
        }
        // Either bit applies the visibility; for example after invalidateAll alone, isQuestion is
        // still null, safeUnbox gives false and the title is hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE rather than INVISIBLE, so a hidden title takes no space and the text field
            // moves up.
            questionTitle.setVisibility(safeUnbox(isQuestion) ? View.VISIBLE : View.GONE);
        }
    }
}
