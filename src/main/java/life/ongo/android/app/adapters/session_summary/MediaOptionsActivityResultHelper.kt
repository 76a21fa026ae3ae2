package life.ongo.android.app.adapters.session_summary

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID
import life.ongo.android.app.viewmodels.SessionSummaryViewModel

/**
 * Camera, gallery and share plumbing of the session summary. Taken or picked media is handed to
 * the view model, which adds it to the record.
 */
class MediaOptionsActivityResultHelper(
    private val context: Context,
    private val viewModel: SessionSummaryViewModel
) {

    /** The camera only reports success, so the file is the pending capture uri. */
    val takePictureCallback = ActivityResultCallback<Boolean> { taken ->
        if (taken == true) viewModel.pendingCaptureUri.value?.let { viewModel.addMedia(context, it) }
    }

    val takeVideoCallback = ActivityResultCallback<Boolean> { taken ->
        if (taken == true) viewModel.pendingCaptureUri.value?.let { viewModel.addMedia(context, it) }
    }

    val galleryImageCallback = ActivityResultCallback<Uri?> { uri ->
        uri?.let { viewModel.addMedia(context, it) }
    }

    val galleryVideoCallback = ActivityResultCallback<Uri?> { uri ->
        uri?.let { viewModel.addMedia(context, it) }
    }

    /**
     * A new, empty file in the cache folder [directory] with the given extension, shared through
     * the app's file provider so the camera can write it.
     */
    fun createMediaUri(directory: String, extension: String): Uri {
        val folder = File(context.cacheDir, directory).apply { mkdirs() }
        val file = File(folder, UUID.randomUUID().toString() + extension)
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /**
     * A chooser to share the bitmap as a PNG, or null when it could not be written.
     */
    fun createShareIntent(bitmap: Bitmap): Intent? {
        return try {
            val folder = File(context.cacheDir, "images").apply { mkdirs() }
            val file = File(folder, "session-summary.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            Intent.createChooser(send, null)
        } catch (e: Exception) {
            null
        }
    }
}
