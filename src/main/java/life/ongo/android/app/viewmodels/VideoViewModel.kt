package life.ongo.android.app.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import life.ongo.android.app.models.api.common.OGResourceFile

/**
 * The player a session preview's video page plays on, and the video or photo it shows. The player
 * outlives the page, which only pauses it.
 */
class VideoViewModel(context: Context) : ViewModel() {

    val player: ExoPlayer by lazy { SimpleExoPlayer.Builder(context).build() }

    var resourceFile: OGResourceFile? = null

    override fun onCleared() {
        player.release()
    }
}
