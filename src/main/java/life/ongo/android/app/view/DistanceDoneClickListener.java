package life.ongo.android.app.view;

import android.view.View;
import android.widget.NumberPicker;

/**
 * Done on the distance picker: hands the whole and hundredths wheels to the dialog's listener and
 * closes the dialog.
 */
public final class DistanceDoneClickListener implements View.OnClickListener {
    private final DistancePickerDialog dialog;
    private final NumberPicker majorPicker;
    private final NumberPicker minorPicker;

    public DistanceDoneClickListener(DistancePickerDialog dialog, NumberPicker majorPicker, NumberPicker minorPicker) {
        this.dialog = dialog;
        this.majorPicker = majorPicker;
        this.minorPicker = minorPicker;
    }

    @Override
    public final void onClick(View view) {
        PickerValuesListener listener = dialog.listener;
        if (listener != null) {
            listener.onValuesChanged(majorPicker.getValue(), minorPicker.getValue());
        }
        dialog.dismiss();
    }
}
