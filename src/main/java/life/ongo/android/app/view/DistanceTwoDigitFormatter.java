/*
 * Number picker formatter that pads values to at least two digits, so 7 shows as 07 and 123 stays
 * 123.
 */
package life.ongo.android.app.view;

import android.widget.NumberPicker;

public final class DistanceTwoDigitFormatter implements NumberPicker.Formatter {

    @Override
    public final String format(int value) {
        return String.format("%02d", value);
    }
}
