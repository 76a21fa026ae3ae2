/*
 * Callbacks for a picker that reports a nullable count, a change of enabled state, or a label.
 */
package life.ongo.android.app.view;

public interface PickerValueListener {
    void onCountSet(Integer count);

    void onEnabledChanged(boolean enabled);

    void onLabelSet(String label);
}
