/*
 * Plays an element's audio or video file through the exoPlayer from the session page base while
 * the page is resumed. onResume picks the URI and media source, registers playerListener and
 * starts playback. The listener swaps the play/pause icon and turns the pager when playback ends.
 * onPause unregisters the listener and pauses only if the player still holds this page's media,
 * while the play/pause button flips playWhenReady on the shared player.
 */
package life.ongo.android.app.fragments.session.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.running.android.R
import databinding.FragmentSessionAudioElementBinding
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.utils.MediaSourceUtil

/**
 * An audio or video element: plays its media through the shared player while the page is shown
 * and moves on when the media ends.
 */
class AudioElementFragment : SessionPageFragment() {

    private lateinit var binding: FragmentSessionAudioElementBinding
    /** The media this page put in the player. */
    private var mediaUri: String? = null

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            binding.sessionAudioPlayPause.setImageResource(
                if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
            )
        }

        // The listener is registered in onResume and removed in onPause, so this only turns the
        // pager while this page is resumed.
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_ENDED) {
                pager?.next()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_audio_element, container, false)
        val element = element
        binding.sessionAudioTitle.text = element?.title
        val image = element?.resourceFile?.thumbnailUrl ?: element?.content?.previewImgUrl
        if (image != null) {
            Glide.with(this).load(image).into(binding.sessionAudioImage)
        }
        binding.sessionAudioPlayPause.setOnClickListener {
            exoPlayer?.let { it.playWhenReady = !it.playWhenReady }
        }
        binding.sessionAudioNext.setOnClickListener { pager?.next() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Without a player or a file nothing is set up, including the listener.
        val player = exoPlayer ?: return
        val file = element?.resourceFile ?: return
        // A downloaded file plays from the download cache, any other from its stream.
        val download = file.downloadUrl
        // Downloaded means both localUrl and downloadUrl are set, and then downloadUrl is played
        // through the download source. Otherwise the stream URL is used, falling back to
        // downloadUrl as a stream. With neither URL the method returns before touching the player.
        // For example, with localUrl null, streamUrl null and downloadUrl d, the result is
        // fromStream(d).
        val downloaded = file.localUrl != null && download != null
        val uri = if (downloaded) download!! else file.streamUrl ?: download ?: return
        val source = if (downloaded) MediaSourceUtil.fromDownload(uri) else MediaSourceUtil.fromStream(uri)
        // Kept so that onPause can tell whether the player still holds this page's media.
        mediaUri = uri
        player.addListener(playerListener)
        // Setting a new source also resets the position, so coming back to the page starts the
        // media from its beginning.
        player.setMediaSource(source)
        player.prepare()
        player.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.let {
            // Removed first, so playback ending after the page is left no longer turns the pager.
            it.removeListener(playerListener)
            // The next page may already have put its own media in the player.
            if (it.currentMediaItem?.playbackProperties?.uri?.toString() == mediaUri) {
                it.playWhenReady = false
            }
        }
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = AudioElementFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
