/*
 * Shows a preview media item taken from the VideoViewModel's resourceFile. Type og.video with a
 * stream URL plays as a looping ExoPlayer video, and type og.photo with an image URL loads as a
 * cross-faded Glide image. The player comes from the view model; this fragment attaches it to its
 * PlayerView, then pauses and detaches it when the view is destroyed.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.running.android.R
import databinding.FragmentSessionPreviewVideoBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.utils.MediaSourceUtil
import life.ongo.android.app.viewmodels.VideoViewModel

class SessionPreviewVideoFragment : Fragment() {
    lateinit var viewModel: VideoViewModel
    lateinit var binding: FragmentSessionPreviewVideoBinding

    /**
     * Read through the view model on each access, so every use here goes to the view model's
     * player.
     */
    val player: ExoPlayer
        get() {
            return viewModel.player
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = OGApplication.ogComponent.uiStateFactory.get()

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_session_preview_video,
            container,
            false
        )

        val resource = viewModel.resourceFile

        val videoSource = resource?.streamUrl
        val imageSource = resource?.imageUrl

        // Any other type, or a missing URL or resource, leaves both the player view and the image
        // view as the layout defines them.
        if (resource?.type == "og.video" && videoSource != null) {
            val mediaSource = MediaSourceUtil.createMediaSource(videoSource)
            player.setMediaSource(mediaSource)
            player.prepare()
            player.playWhenReady = true
            player.repeatMode = Player.REPEAT_MODE_ALL
            binding.playerView.player = player
        } else if (resource?.type == "og.photo" && imageSource != null) {
            binding.sessionPreviewVideoImageView.visibility = View.VISIBLE

            Glide.with(binding.root)
                .load(imageSource)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.sessionPreviewVideoImageView)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops playback before the view goes away, since the player itself is not released here.
        player.playWhenReady = false
        // Detached from the view, so the view model's player does not hold the destroyed view.
        binding.playerView.player = null
    }
}
