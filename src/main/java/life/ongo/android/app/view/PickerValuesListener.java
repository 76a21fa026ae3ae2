/*
 * Callbacks that each report a pair of picked ints, named either as whole and hundredths or as
 * minutes and seconds.
 */
package life.ongo.android.app.view;

public interface PickerValuesListener {
    void onValuesChanged(int whole, int hundredths);

    void onValuesPicked(int minutes, int seconds);
}
