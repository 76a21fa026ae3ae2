/*
 * Callbacks from a session summary screen for adding camera or gallery media, choosing a note and
 * changing a title.
 */
package life.ongo.android.app.adapters.session_summary;

public interface SessionSummaryListener {
    void addCameraPhoto();

    void addCameraVideo();

    void addGalleryVideo();

    void onNoteSelected(String noteId, String healthDataId);

    void addGalleryPhoto();

    void onTitleChanged(String healthDataId);
}
