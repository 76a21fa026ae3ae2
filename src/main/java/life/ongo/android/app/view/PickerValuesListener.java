package life.ongo.android.app.view;

/**
 * Both callbacks carry the two picker wheel values as plain ints.
 */
public interface PickerValuesListener {
    void onValuesChanged(int i, int i2);

    void onValuesPicked(int i, int i2);
}
