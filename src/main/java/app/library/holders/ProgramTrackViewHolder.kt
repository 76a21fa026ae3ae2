/*
 * Holds a program-track item binding and, through a static helper, navigates from the program
 * preview to the video screen. navigateToVideo finds the NavController from the given view, passes
 * the cover image as a shared element for the transition, and sends the image URL, a video URL and
 * the track title as arguments.
 */
package app.library.holders

import android.view.View
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras

import app.databinding.ProgramTrackItemBinding

import com.running.android.R

import java.util.LinkedHashMap

import kotlin.Pair

import life.ongo.android.app.models.api.session.OGProgramTrack

class ProgramTrackViewHolder(
    @JvmField val binding: ProgramTrackItemBinding,
) : BaseViewHolder(binding.root) {

    companion object {
        @JvmField
        val DEFAULT_TYPE = 0

        @JvmStatic
        fun navigateToVideo(root: View, image: ImageView, programTrack: OGProgramTrack) {
            val navController = Navigation.findNavController(root)
            // coverImage may be null, so urlImage can reach the bundle as null.
            val imageUrl = programTrack.coverImage?.imageUrl
            val title = programTrack.title
            // The video URL is a fixed string and is not taken from programTrack.
            val videoUrl = "https://video-cdn.example/preview/playlist.m3u8"

            // map each shared element to its transition name
            val transitionName: String = image.transitionName
            val sharedElements = LinkedHashMap<View, String>()
            for ((sharedElement, name) in arrayOf(Pair<View, String>(image, transitionName))) {
                sharedElements[sharedElement] = name
            }
            // Spreads the map into Pair varargs, so the extras carry one shared element: the image
            // under its own transition name.
            val extras = FragmentNavigatorExtras(*sharedElements.map { it.key to it.value }.toTypedArray())

            val args = bundleOf("urlImage" to imageUrl, "urlVideo" to videoUrl)
            args.putString("title", title)
            navController.navigate(R.id.action_programPreviewFragment_to_programVideoFragment, args, null, extras)
        }
    }
}
