package life.ongo.android.app.view;

import android.widget.NumberPicker;

import androidx.compose.material.k_2;

/**
 * Formatter for the seconds wheel, using the pattern %02d, so 7 shows as 07.
 */
public final class DurationTwoDigitFormatter implements NumberPicker.Formatter {

    @Override
    public final String format(int value) {
        return k_2.g(new Object[]{value}, 1, "%02d", "format(this, *args)");
    }
}
