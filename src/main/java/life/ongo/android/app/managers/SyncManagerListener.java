/*
 * Outcome callbacks for a sync: it finished, it failed with no detail, or it failed with an error
 * message.
 */
package life.ongo.android.app.managers;

public interface SyncManagerListener {
    void onSyncFinished();

    void onSyncFailed();

    void onError(String errorMessage);
}
