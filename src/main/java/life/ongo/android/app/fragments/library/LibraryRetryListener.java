/*
 * Single-method callback for a retry action, taking no arguments and returning nothing.
 */
package life.ongo.android.app.fragments.library;

public interface LibraryRetryListener {
    void onRetry();
}
