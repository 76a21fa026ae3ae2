/*
 * Cancelable dialog for picking a duration as minutes from 0 to 999 and seconds from 0 to 59, each
 * starting at its given value or at 0 when null. The seconds picker is zero-padded, Cancel goes
 * through CommunityClickListener with kind 6, and Done goes to a listener that reads both pickers.
 */
package life.ongo.android.app.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.running.android.R;

import life.ongo.android.app.fragments.community.CommunityClickListener;

public final class DurationPickerDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;
    public PickerValuesListener listener;

    public DurationPickerDialog(Context context, Integer minuteValue, Integer secondValue) {
        super(context);
        setContentView(R.layout.view_duration_picker);
        setCancelable(true);
        NumberPicker minutePicker = (NumberPicker) findViewById(R.id.durationPickerMinSpinner);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(999);
        minutePicker.setWrapSelectorWheel(false);
        minutePicker.setValue(minuteValue != null ? minuteValue.intValue() : DEFAULT_VALUE);
        NumberPicker secondPicker = (NumberPicker) findViewById(R.id.durationPickerSecSpinner);
        secondPicker.setMinValue(0);
        // 59 caps seconds below a full minute, and with wrapping off, scrolling past 59 does not
        // roll back to 0.
        secondPicker.setMaxValue(59);
        secondPicker.setWrapSelectorWheel(false);
        secondPicker.setValue(secondValue != null ? secondValue.intValue() : DEFAULT_VALUE);
        secondPicker.setFormatter(new DurationTwoDigitFormatter());
        ((TextView) findViewById(R.id.durationPickerCancel)).setOnClickListener(new CommunityClickListener(this, 6));
        ((TextView) findViewById(R.id.durationPickerDone)).setOnClickListener(new DurationDoneClickListener(this, minutePicker, secondPicker));
    }
}
