package life.ongo.android.app.fragments.library

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.running.android.R
import databinding.FragmentProgramVideoBinding
import java.util.concurrent.atomic.AtomicBoolean
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.utils.MediaSourceUtil

/**
 * Present a Program's video, with its title and image, for the user to play.
 */
class ProgramVideoFragment :
    Fragment(),
    Player.Listener {

    /** XML view binding reference. */
    lateinit var binding: FragmentProgramVideoBinding

    /** The player we will use to render the video. */
    lateinit var exoPlayer: ExoPlayer

    /** The Jetpack 'Safe Args' generated class we will use to extract the image URL,
     * video URL and title parameters. */
    private val args: ProgramVideoFragmentArgs by navArgs()

    /** Flag to signal if we need to start the player again inside of 'onResume'. */
    var wasPlayingBeforePause = AtomicBoolean(false)

    /**
     * Playback waits for the shared-element enter transition to finish, so the video does not
     * start while the image is still moving.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Let the superclass actually 'create'.
        super.onCreate(savedInstanceState)

        // Define the transition to use if we are animating our shared elements.
        sharedElementEnterTransition = context?.let {
            // With no context the transition is null, and shared elements are not animated.
            TransitionInflater.from(it).inflateTransition(android.R.transition.move)
        }

        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onSharedElementEnd(
                sharedElementNames: MutableList<String>?,
                sharedElements: MutableList<View>?,
                sharedElementSnapshots: MutableList<View>?
            ) {
                // Get the required client URL that we will be playing.
                val urlVideo: String? = args.urlVideo
                // A null video URL means nothing is prepared or played, so the image and progress
                // bar stay as they are.
                urlVideo?.let {
                    val mediaSource = MediaSourceUtil.createHlsSource(urlVideo)
                    exoPlayer.setMediaSource(mediaSource)
                    exoPlayer.prepare()
                    exoPlayer.addListener(this@ProgramVideoFragment)
                    exoPlayer.playWhenReady = true
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The player is created with each view and released in onDestroyView. It must exist before
        // the shared-element callback fires.
        exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()

        // Create our UI View and bind it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_program_video,
            container,
            false
        )

        // Set the title of our video.
        binding.programVideoTitle.text = args.title

        // Leave this screen when the button is pressed.
        binding.programVideoButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // This postponable action will allow all components on the page enough time to
        // fully bind before any animations occur. It comes before the load, whose listener may
        // run at once for a cached image.
        postponeEnterTransition()

        // Load the image for this video and use that image as the 'thumbnail'.
        val imageUrl = args.urlImage
        val imageRequest = Glide.with(requireContext())
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                // The enter transition starts only once the image has loaded. On failure it is not
                // held back: it starts without the image.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Animate and show this image any others on this page that need it.
                    startPostponedEnterTransition()
                    // Returning false lets Glide put the drawable into the target itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Start the transition without the image, so the video is still set up.
                    startPostponedEnterTransition()
                    // Return 'false' as we are not handling this failure; Glide handles it.
                    return false
                }
            }
        )
        imageRequest.into(binding.programVideoImage)

        // Add our display to our player and display.
        binding.programVideoPlayer.player = exoPlayer

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before release, so state callbacks no longer reach this
        // fragment's binding.
        exoPlayer.removeListener(this)
        exoPlayer.release()
    }

    /**
     * Only STATE_READY swaps the image for the player. Buffering, ended and idle states leave the
     * views unchanged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            binding.programVideoPlayer.visibility = View.VISIBLE
            binding.programVideoImage.visibility = View.GONE
            binding.programVideoProgressBar.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is recorded only if the video was actually playing, so a video the user paused
        // stays paused after resume.
        if (exoPlayer.isPlaying) {
            wasPlayingBeforePause.set(true)
            exoPlayer.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        // getAndSet clears the flag, so a later resume without a pause in between does not restart
        // playback.
        if (wasPlayingBeforePause.getAndSet(false)) {
            exoPlayer.playWhenReady = true
        }
        // A player that is ready while paused calls back no state change, so it is shown here.
        onPlayerStateChanged(exoPlayer.playWhenReady, exoPlayer.playbackState)
    }

    override fun onStop() {
        // The still image covers the player while stopped. onPlayerStateChanged swaps them back
        // once the player is ready again.
        binding.programVideoImage.visibility = View.VISIBLE
        binding.programVideoPlayer.visibility = View.GONE
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure our parent activity so we do not show our logo.
        (activity as? OGActivity)?.run {
            setToolbarLogoVisible(false)
            // The toolbar container is hidden here as well, leaving the screen to the video.
            setToolbarContainerVisible(false)
            setBottomNavigationVisible(false)
        }
    }
}
