/*
 * Plays the video named by the videoUrl navigation argument in a StyledPlayerView built in code. A
 * new player is created with each view and released in onDestroyView, so no player outlives its
 * view.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Plays a post's video full screen.
 */
class CommunityVideoFragment : androidx.fragment.app.Fragment() {

    private val args: CommunityVideoFragmentArgs by navArgs()
    private var player: SimpleExoPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val playerView = StyledPlayerView(requireContext())
        player = SimpleExoPlayer.Builder(requireContext()).build().also { player ->
            playerView.player = player
            // With no URL, the player is still built and attached but is given no media, so the
            // screen stays blank.
            args.videoUrl?.let { url ->
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
                player.play()
            }
        }
        return playerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        // Cleared so that no reference to a released player remains after the view is gone.
        player = null
    }
}
