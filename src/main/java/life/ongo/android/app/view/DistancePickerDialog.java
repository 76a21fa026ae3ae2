/*
 * Cancelable dialog for picking a distance as a whole part from 0 to 999 and a two-digit part from
 * 0 to 99. Each part starts at its given value, or at 0 when that value is null. The title names
 * the unit of the current unit system, Cancel is routed through CommunityClickRouter with kind 7,
 * and Done goes to a listener that reads both pickers.
 */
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
    /**
     * The constructor never sets this, so it stays null until a caller assigns it.
     */
    public PickerValuesListener listener;

    public DistancePickerDialog(Context context, Integer majorValue, Integer minorValue) {
        super(context);
        setContentView(R.layout.view_distance_picker);
        setCancelable(true);
        NumberPicker majorPicker = (NumberPicker) findViewById(R.id.distancePickerMajorSpinner);
        majorPicker.setMinValue(0);
        majorPicker.setMaxValue(999);
        // With wrapping off, scrolling stops at 0 and 999 instead of jumping from one end to the
        // other.
        majorPicker.setWrapSelectorWheel(false);
        majorPicker.setValue(majorValue != null ? majorValue.intValue() : DEFAULT_VALUE);
        NumberPicker minorPicker = (NumberPicker) findViewById(R.id.distancePickerMinorSpinner);
        minorPicker.setMinValue(0);
        minorPicker.setMaxValue(99);
        minorPicker.setWrapSelectorWheel(false);
        minorPicker.setValue(minorValue != null ? minorValue.intValue() : DEFAULT_VALUE);
        // The minor value is shown zero-padded, for example 5 as 05.
        minorPicker.setFormatter(new DistanceTwoDigitFormatter());
        StringBuilder sb = new StringBuilder();
        sb.append("Distance (");
        String unitLabel;
        switch (TimeFormatter.getUnitSystem()) {
            case Imperial:
                unitLabel = "mi";
                break;
            case Metric:
                unitLabel = "km";
                break;
            default:
                // Reached only if the unit system has a value that neither case above covers.
                throw new NoWhenBranchMatchedException();
        }
        // For the metric system this gives "Distance (km)".
        String title = sb.append(unitLabel).append(')').toString();
        TextView textView = (TextView) findViewById(R.id.distancePickerTitle);
        textView.setText(title);
        ((TextView) findViewById(R.id.distancePickerCancel)).setOnClickListener(new CommunityClickRouter(this, 7));
        ((TextView) findViewById(R.id.distancePickerDone)).setOnClickListener(new DistanceDoneClickListener(this, majorPicker, minorPicker));
    }
}
