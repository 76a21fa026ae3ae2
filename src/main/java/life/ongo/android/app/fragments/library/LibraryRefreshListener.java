package life.ongo.android.app.fragments.library;

/**
 * Has a single method, so a lambda can serve as the refresh callback.
 */
public interface LibraryRefreshListener {
    void onRefresh();
}
