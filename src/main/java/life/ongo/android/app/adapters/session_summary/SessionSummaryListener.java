package life.ongo.android.app.adapters.session_summary;

/**
 * Callbacks the session summary reports back to its host.
 */
public interface SessionSummaryListener {
    void addCameraPhoto();

    void addCameraVideo();

    void onFinished();

    void onNoteAdded(String str, String str2);

    void onRetry();

    void onTitleChanged(String str);
}
