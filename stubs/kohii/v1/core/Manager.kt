// Stand-in for Kohii's manager, binder and memory mode (see kohii.v1.exoplayer.Kohii): a video bound to
// a player view plays through its own ExoPlayer while the view is attached, and the player is released
// when the view leaves the window.
package kohii.v1.core

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

enum class MemoryMode { HIGH, AUTO }

class Manager(val host: Fragment, val memoryMode: MemoryMode) {
    val buckets = mutableListOf<View>()

    fun addBucket(view: View): Manager = apply { buckets.add(view) }
}

class Binder(private val context: Context, private val url: String) {

    fun bind(target: StyledPlayerView) {
        (target.player as? SimpleExoPlayer)?.release()
        val player = SimpleExoPlayer.Builder(context).build()
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        target.player = player
        target.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                target.removeOnAttachStateChangeListener(this)
                if (target.player === player) target.player = null
                player.release()
            }
        })
    }
}
