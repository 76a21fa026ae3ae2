package life.ongo.android.app.fragments.session.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.running.android.R
import databinding.FragmentSessionActivityInfoBinding
import life.ongo.android.app.fragments.community.CommunityClickListener

/**
 * The info page of a session element, opened from the player's info button: the element's info
 * title and description with its photo, or its video, which plays here. Close goes back to the
 * session.
 */
class ActivityElementInfoFragment : DialogFragment() {

    private lateinit var binding: FragmentSessionActivityInfoBinding
    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen dialog over the player, which keeps its view, its page and the answers given.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_activity_info, container, false)
        val args = requireArguments()
        binding.activityInfoElementTitle.text = args.getString("elementTitle")
        binding.activityInfoTitle.text = args.getString("infoTitle")
        binding.activityInfoDescription.text = args.getString("infoDescription")
        binding.activityInfoClose.setOnClickListener(CommunityClickListener(this, 3))
        // A photo is shown from its local file when it has one; a video plays from its stream.
        val video = args.getString("streamUrl") ?: args.getString("localUrl")
        if (args.getString("infoMediaType") == "video" && video != null) {
            val player = SimpleExoPlayer.Builder(requireContext()).build()
            player.setMediaItem(MediaItem.fromUri(video))
            player.prepare()
            binding.activityInfoPlayer.player = player
            binding.activityInfoPlayer.visibility = View.VISIBLE
            this.player = player
        } else {
            val image = args.getString("localUrl") ?: args.getString("imageUrl") ?: args.getString("thumbnailUrl")
            if (image != null) {
                binding.activityInfoImage.visibility = View.VISIBLE
                Glide.with(this).load(image).into(binding.activityInfoImage)
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.activityInfoPlayer.player = null
        player?.release()
        player = null
    }
}
