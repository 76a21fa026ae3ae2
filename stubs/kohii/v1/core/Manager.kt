// Stand-in for Kohii's manager, binder and memory mode (see kohii.v1.exoplayer.Kohii): a video bound to
// a player view plays through its own ExoPlayer while the view is attached; the player is released when
// the view leaves the window, and a new one plays when the view comes back without being bound again.
package kohii.v1.core

import android.content.Context
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.util.WeakHashMap

enum class MemoryMode { HIGH, AUTO }

// Each bound view keeps its own player (see Binder), so the manager keeps nothing of its lists
class Manager {
    fun addBucket(view: View): Manager = this
}

class Binder(private val context: Context, private val url: String) {

    fun bind(target: StyledPlayerView) {
        bindings.remove(target)?.let { target.removeOnAttachStateChangeListener(it) }
        (target.player as? SimpleExoPlayer)?.release()
        target.player = newPlayer()
        val listener = object : View.OnAttachStateChangeListener {
            // A list attaches a row it kept aside again without binding it
            override fun onViewAttachedToWindow(view: View) {
                if ((view as StyledPlayerView).player == null) view.player = newPlayer()
            }

            override fun onViewDetachedFromWindow(view: View) {
                ((view as StyledPlayerView).player as? SimpleExoPlayer)?.release()
                view.player = null
            }
        }
        bindings[target] = listener
        target.addOnAttachStateChangeListener(listener)
    }

    private fun newPlayer(): SimpleExoPlayer = SimpleExoPlayer.Builder(context).build().apply {
        setMediaItem(MediaItem.fromUri(url))
        prepare()
    }

    companion object {
        // The attach listener of each view's last binding (it holds no reference to the view)
        private val bindings = WeakHashMap<StyledPlayerView, View.OnAttachStateChangeListener>()
    }
}
