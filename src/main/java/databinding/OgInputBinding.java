/*
 * Groups four views of an input field (its text box, error text, outer layout and title), which
 * are passed in ready-made to the constructor. It does no lookup or inflation of its own and holds
 * no state beyond these final references.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The child views of view_ongo_input, looked up by OGInput.
 */
public final class OgInputBinding {

    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final TextView inputError;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView inputTitle;

    public OgInputBinding(@NonNull TextInputEditText inputEditText, @NonNull TextView inputError,
            @NonNull TextInputLayout inputLayout, @NonNull TextView inputTitle) {
        this.inputEditText = inputEditText;
        this.inputError = inputError;
        this.inputLayout = inputLayout;
        this.inputTitle = inputTitle;
    }
}
