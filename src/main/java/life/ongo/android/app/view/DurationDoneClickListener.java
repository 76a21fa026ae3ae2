package life.ongo.android.app.view;

import android.view.View;
import android.widget.NumberPicker;

/**
 * Done on the duration picker: hands the minutes and seconds wheels to the dialog's listener and
 * closes the dialog.
 */
public final class DurationDoneClickListener implements View.OnClickListener {
    private final DurationPickerDialog dialog;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public DurationDoneClickListener(DurationPickerDialog dialog, NumberPicker minutePicker, NumberPicker secondPicker) {
        this.dialog = dialog;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public final void onClick(View view) {
        PickerValuesListener listener = dialog.listener;
        if (listener != null) {
            listener.onValuesPicked(minutePicker.getValue(), secondPicker.getValue());
        }
        dialog.dismiss();
    }
}
