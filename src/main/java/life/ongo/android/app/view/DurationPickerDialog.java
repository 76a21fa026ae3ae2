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

    public DurationPickerDialog(Context context, Integer num, Integer num2) {
        super(context);
        setContentView(R.layout.view_duration_picker);
        setCancelable(true);
        NumberPicker numberPicker = (NumberPicker) findViewById(R.id.durationPickerMinSpinner);
        // The range comes before setValue because NumberPicker clamps to the current range; a null
        // start value becomes 0.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(999);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(num != null ? num.intValue() : DEFAULT_VALUE);
        NumberPicker numberPicker2 = (NumberPicker) findViewById(R.id.durationPickerSecSpinner);
        numberPicker2.setMinValue(0);
        // Seconds stop at 59, so 90 seconds must be passed as 1 minute and 30 seconds.
        numberPicker2.setMaxValue(59);
        numberPicker2.setWrapSelectorWheel(false);
        numberPicker2.setValue(num2 != null ? num2.intValue() : DEFAULT_VALUE);
        numberPicker2.setFormatter(new DurationTwoDigitFormatter());
        ((TextView) findViewById(R.id.durationPickerCancel)).setOnClickListener(new CommunityClickListener(this, 6));
        ((TextView) findViewById(R.id.durationPickerDone)).setOnClickListener(new DurationDoneClickListener(this, numberPicker, numberPicker2));
    }
}
