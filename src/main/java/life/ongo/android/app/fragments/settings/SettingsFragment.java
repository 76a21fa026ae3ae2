/*
 * Holds one shared Companion instance, and neither class declares any behaviour of its own.
 */
package life.ongo.android.app.fragments.settings;

public final class SettingsFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
