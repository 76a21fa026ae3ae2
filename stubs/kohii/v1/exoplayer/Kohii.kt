// Stand-in for the Kohii video playback library (kohii-core, kohii-exoplayer): its only served release,
// 1.1.0.2011003, calls ExoPlayer 2.11 members that no served ExoPlayer has. Only the members the app
// calls; the playback itself is handed on to ExoPlayer.
package kohii.v1.exoplayer

import android.content.Context
import androidx.fragment.app.Fragment
import kohii.v1.core.Binder
import kohii.v1.core.Manager
import kohii.v1.core.MemoryMode

class Kohii private constructor(private val context: Context) {

    /** A manager for the videos of [host]'s view; their players go with that view. */
    fun register(host: Fragment, memoryMode: MemoryMode = MemoryMode.AUTO): Manager = Manager()

    fun setUp(url: String): Binder = Binder(context, url)

    companion object {
        @Volatile private var instance: Kohii? = null

        @JvmStatic
        operator fun get(context: Context): Kohii =
            instance ?: synchronized(this) { instance ?: Kohii(context.applicationContext).also { instance = it } }

        operator fun get(fragment: Fragment): Kohii = get(fragment.requireContext())
    }
}
