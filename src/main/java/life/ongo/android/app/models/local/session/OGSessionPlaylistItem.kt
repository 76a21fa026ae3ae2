package life.ongo.android.app.models.local.session

/**
 * One item of the background playlist of a session: the element's media (downloaded or streamed),
 * a countdown played as silence, or a spoken note only (no uri).
 */
data class OGSessionPlaylistItem(
    val elementId: String,
    val type: String?,
    val description: String,
    val uri: String?,
    val isDownloaded: Boolean?,
    val speech: String?,
    val thumbnailUrl: String? = null,
    val countdownSeconds: Long? = null,
)
