package life.ongo.android.app.view;

/**
 * onCountSet takes a boxed Integer, so it can receive null.
 */
public interface PickerValueListener {
    void onCountSet(Integer num);

    void onEnabledChanged(boolean z);

    void onLabelSet(String str);
}
