/*
 * Waits for one specific fragment's view to be created, then hands that view and the container to
 * the playback. It acts once: on the first match it unregisters itself before calling playback.J.
 * Events for every other fragment are ignored, so it must be registered before the target
 * fragment's view is created.
 */
package app.playback

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kohii.v1.internal.DynamicFragmentRendererPlayback

class PlaybackFragmentCallbacks(
    private val fragment: Fragment,
    private val playback: DynamicFragmentRendererPlayback,
    private val container: ViewGroup
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        // Identity comparison, so a different fragment instance never matches, even if it is
        // equal.
        if (f === fragment) {
            // Unregistering first ensures playback.J runs at most once, even if the view is
            // created again.
            fm.unregisterFragmentLifecycleCallbacks(this)
            playback.J(container, v)
        }
    }
}
