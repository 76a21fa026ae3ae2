package life.ongo.android.app.view;

import android.widget.NumberPicker;

import androidx.compose.material.k_2;

/**
 * Formatter for the minor distance wheel, using the pattern %02d, so 5 shows as 05.
 */
public final class DistanceTwoDigitFormatter implements NumberPicker.Formatter {

    @Override
    public final String format(int value) {
        return k_2.g(new Object[]{value}, 1, "%02d", "format(this, *args)");
    }
}
