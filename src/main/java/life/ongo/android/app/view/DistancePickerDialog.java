package life.ongo.android.app.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.running.android.R;

import app.click.CommunityClickRouter;

import kotlin.NoWhenBranchMatchedException;

import life.ongo.android.app.utils.TimeFormatter;

public final class DistancePickerDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;
    public PickerValuesListener listener;

    public DistancePickerDialog(Context context, Integer num, Integer num2) {
        super(context);
        setContentView(R.layout.view_distance_picker);
        setCancelable(true);
        NumberPicker numberPicker = (NumberPicker) findViewById(R.id.distancePickerMajorSpinner);
        // The range is set before the value because NumberPicker clamps setValue into its current
        // range, so 1200 would show as 999.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(999);
        numberPicker.setWrapSelectorWheel(false);
        // A null start value falls back to DEFAULT_VALUE, which is 0.
        numberPicker.setValue(num != null ? num.intValue() : DEFAULT_VALUE);
        NumberPicker numberPicker2 = (NumberPicker) findViewById(R.id.distancePickerMinorSpinner);
        numberPicker2.setMinValue(0);
        // The minor wheel holds 0 to 99 and does not wrap, so scrolling stops at either end.
        numberPicker2.setMaxValue(99);
        numberPicker2.setWrapSelectorWheel(false);
        numberPicker2.setValue(num2 != null ? num2.intValue() : DEFAULT_VALUE);
        numberPicker2.setFormatter(new DistanceTwoDigitFormatter());
        StringBuilder sb = new StringBuilder();
        sb.append("Distance (");
        String str;
        // The unit label follows the global measurement system; a value other than Imperial or
        // Metric throws NoWhenBranchMatchedException.
        switch (TimeFormatter.getUnitSystem()) {
            case Imperial:
                str = "mi";
                break;
            case Metric:
                str = "km";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String sb2 = sb.append(str).append(')').toString();
        TextView textView = (TextView) findViewById(R.id.distancePickerTitle);
        textView.setText(sb2);
        ((TextView) findViewById(R.id.distancePickerCancel)).setOnClickListener(new CommunityClickRouter(this, 7));
        ((TextView) findViewById(R.id.distancePickerDone)).setOnClickListener(new DistanceDoneClickListener(this, numberPicker, numberPicker2));
    }
}
