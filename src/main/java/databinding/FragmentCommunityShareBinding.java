/*
 * Binds the community share screen. Five variables drive it: the header user name, the selected
 * form type, whether the attachment image is expanded, whether a preview image exists and whether
 * upload is enabled. Each setter stores its value, ORs its own bit into mDirtyFlags and requests a
 * rebind. executeBindings snapshots and clears the bits, then updates only the views whose masks
 * match. Every mask also includes bit 0, so the first pass and invalidateAll refresh every view at
 * once. Where the code sets no value, the views start from the layout's own values.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.running.android.R;

/**
 * Binding of fragment_community_share: the author's header, the post and question forms (one shown
 * at a time by selectedType: 1 post, 2 question) and the upload button.
 */
public final class FragmentCommunityShareBinding extends ViewDataBinding {

    /**
     * Fills slots 2 to 17. The user name label is read from slot 1, which this table does not
     * list.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.communityShareScreenAvatar, 2);
        sViewsWithIds.put(R.id.headerLayoutClose, 3);
        sViewsWithIds.put(R.id.headerTypePostCover, 4);
        sViewsWithIds.put(R.id.communityShareTypePost, 5);
        sViewsWithIds.put(R.id.communityShareTypeQuestion, 6);
        sViewsWithIds.put(R.id.communityShareTypePostEditText, 7);
        sViewsWithIds.put(R.id.communityShareTypePostHintText, 8);
        sViewsWithIds.put(R.id.communityShareTypePostEditImage, 9);
        sViewsWithIds.put(R.id.communityShareTypeQuestionEditText, 10);
        sViewsWithIds.put(R.id.communityShareTypeQuestionEditDescription, 11);
        sViewsWithIds.put(R.id.communityShareTypeQuestionEditImage, 12);
        sViewsWithIds.put(R.id.communityShareUploadButton, 13);
        sViewsWithIds.put(R.id.communityShareTypePostSection, 14);
        sViewsWithIds.put(R.id.communityShareTypeQuestionSection, 15);
        sViewsWithIds.put(R.id.headerLayoutHelp, 16);
        sViewsWithIds.put(R.id.previewImage, 17);
    }

    @NonNull
    public final TextView headerLayoutUserNameLabel;

    @NonNull
    public final ImageView communityShareScreenAvatar;

    @NonNull
    public final ImageButton headerLayoutClose;

    @NonNull
    public final ImageButton headerLayoutHelp;

    @NonNull
    public final View headerTypePostCover;

    @NonNull
    public final TextView communityShareTypePost;

    @NonNull
    public final TextView communityShareTypeQuestion;

    @NonNull
    public final EditText communityShareTypePostEditText;

    @NonNull
    public final TextView communityShareTypePostHintText;

    @NonNull
    public final ImageView communityShareTypePostEditImage;

    @NonNull
    public final EditText communityShareTypeQuestionEditText;

    @NonNull
    public final EditText communityShareTypeQuestionEditDescription;

    @NonNull
    public final ImageView communityShareTypeQuestionEditImage;

    @NonNull
    public final Button communityShareUploadButton;

    @NonNull
    public final ImageView previewImage;

    /**
     * The two form sections are private, so the only way to switch between them is setSelectedType
     * followed by a binding pass.
     */
    @NonNull
    private final View postSection;

    @NonNull
    private final View questionSection;

    @Nullable
    private String headerLayoutUserName;

    /**
     * Defaults to 0. On the first pass this matches neither 1 nor 2, so both form sections are
     * hidden until a type is set.
     */
    private int selectedType;

    private boolean isAttachmentsExpanded;

    private boolean hasImage;

    /**
     * Starts true, so the first pass enables the upload button unless setShareEnabled(false) is
     * called before that pass.
     */
    private boolean shareEnabled = true;

    // Bit 0 is the first pass; bits 1-5 are the variables.
    private long mDirtyFlags = 0x3fL;

    public FragmentCommunityShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots cover indexes 0 to 17. Slot 0 is not read into any field here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private FragmentCommunityShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerLayoutUserNameLabel = (TextView) bindings[1];
        this.communityShareScreenAvatar = (ImageView) bindings[2];
        this.headerLayoutClose = (ImageButton) bindings[3];
        this.headerLayoutHelp = (ImageButton) bindings[16];
        this.headerTypePostCover = (View) bindings[4];
        this.communityShareTypePost = (TextView) bindings[5];
        this.communityShareTypeQuestion = (TextView) bindings[6];
        this.communityShareTypePostEditText = (EditText) bindings[7];
        this.communityShareTypePostHintText = (TextView) bindings[8];
        this.communityShareTypePostEditImage = (ImageView) bindings[9];
        this.communityShareTypeQuestionEditText = (EditText) bindings[10];
        this.communityShareTypeQuestionEditDescription = (EditText) bindings[11];
        this.communityShareTypeQuestionEditImage = (ImageView) bindings[12];
        this.communityShareUploadButton = (Button) bindings[13];
        this.postSection = (View) bindings[14];
        this.questionSection = (View) bindings[15];
        this.previewImage = (ImageView) bindings[17];
        // Clears the label's tag once the label has been taken from its slot.
        this.headerLayoutUserNameLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 belongs to the user name. Each setter owns one bit (0x4 type, 0x8 attachments, 0x10
     * image, 0x20 share), and executeBindings tests it together with bit 0.
     */
    public void setHeaderLayoutUserName(@Nullable String headerLayoutUserName) {
        this.headerLayoutUserName = headerLayoutUserName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public String getHeaderLayoutUserName() {
        return headerLayoutUserName;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setIsAttachmentsExpanded(boolean isAttachmentsExpanded) {
        this.isAttachmentsExpanded = isAttachmentsExpanded;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    public boolean getIsAttachmentsExpanded() {
        return isAttachmentsExpanded;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    public boolean getHasImage() {
        return hasImage;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    public boolean getShareEnabled() {
        return shareEnabled;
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
            mDirtyFlags = 0x3fL;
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
            // Taking a snapshot of the bits and clearing them under the lock keeps any bit set
            // during this pass for the next one.
            mDirtyFlags = 0;
        }
        // 0x3 is bit 0 or the name bit. Example: after only setHasImage, the bits are 0x10, so
        // this test fails and the label is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            headerLayoutUserNameLabel.setText(headerLayoutUserName);
        }
        // 0x5 is bit 0 or the type bit. Example: type 1 shows the post section and type 2 shows
        // the question section. Any other value, such as 0 or 3, hides both.
        if ((dirtyFlags & 0x5L) != 0) {
            postSection.setVisibility(selectedType == 1 ? View.VISIBLE : View.GONE);
            questionSection.setVisibility(selectedType == 2 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Once an attachment is picked its preview takes the full width.
            ViewGroup.LayoutParams params = communityShareTypePostEditImage.getLayoutParams();
            // The icon size is read in pixels from a dimension resource. Collapsed, the image is a
            // square of that size. Expanded, it takes MATCH_PARENT width and WRAP_CONTENT height.
            int iconSize = communityShareTypePostEditImage.getResources().getDimensionPixelSize(R.dimen.community_attachment_icon_size);
            params.width = isAttachmentsExpanded ? ViewGroup.LayoutParams.MATCH_PARENT : iconSize;
            params.height = isAttachmentsExpanded ? ViewGroup.LayoutParams.WRAP_CONTENT : iconSize;
            // Setting the params back makes the view request a new layout. Changing the params
            // object alone would not re-measure the image.
            communityShareTypePostEditImage.setLayoutParams(params);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // 0x11 is bit 0 or the image bit. hasImage defaults to false, so the preview starts
            // hidden.
            previewImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // 0x21 is bit 0 or the share bit. Only the enabled state changes; click handling is
            // left to callers.
            communityShareUploadButton.setEnabled(shareEnabled);
        }
    }
}
