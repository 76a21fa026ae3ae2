package life.ongo.android.app.fragments.library;

/**
 * Has a single method, so a lambda can serve as the refresh callback.
 */
public interface LibraryRefreshListener {
    void onRefresh();

    /** Closes the screen; a host that can't does nothing. */
    default void abort() {
    }
}
