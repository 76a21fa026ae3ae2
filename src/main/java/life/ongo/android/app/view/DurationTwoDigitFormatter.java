/*
 * Number picker formatter that pads values below ten with a leading zero, so 4 shows as 04 and 42
 * stays 42.
 */
package life.ongo.android.app.view;

import android.widget.NumberPicker;

public final class DurationTwoDigitFormatter implements NumberPicker.Formatter {

    @Override
    public final String format(int value) {
        return String.format("%02d", value);
    }
}
