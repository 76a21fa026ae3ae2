/*
 * Adapts one fragment to observer and preference-click callbacks, with the kind value fixed at
 * construction choosing what onChanged does. A preference click on the settings fragment opens the
 * preview-tracks deep link. With kind 3, an observed value becomes the community selector
 * binding's flag. Any other kind treats the value as a program preview presenter: it either shows
 * the offline container or fills the list and shows the start button, and it may also navigate to
 * a session screen.
 */
package app.listeners

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.running.android.R
import life.ongo.android.app.adapters.profile.holder.ProfileActionClickListener
import life.ongo.android.app.adapters.program_preview.ProgramPreviewPresenter
import life.ongo.android.app.fragments.community.CommunitySelectorFragment
import life.ongo.android.app.fragments.library.ProgramPreviewFragment
import life.ongo.android.app.fragments.settings.OGSettingsFragment
import preview.PresenterAdapter
import preview.PresenterConstants

/**
 * target must be the fragment type that the invoked callback casts to, or the cast throws
 * ClassCastException.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?>, Preference.OnPreferenceClickListener {

    /**
     * Returning true tells the preference framework the click was handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as OGSettingsFragment).findNavController().navigate(NavDeepLinkRequest.Builder.fromUri(Uri.parse("fitapp://preview/tracks")).build())
        return true
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            // A null value is passed on as a null Boolean rather than rejected.
            3 ->  (target as CommunitySelectorFragment).run { binding.setFlag(value as Boolean?) }
            else ->  {
                (target as ProgramPreviewFragment).run {
                    // A null presenter returns early and leaves the screen as it was.
                    val presenterItem = value as ProgramPreviewPresenter? ?: return

                    // For the OFFLINE marker the list's adapter is detached and the start button
                    // hidden, so no program items remain visible.
                    if (presenterItem == PresenterConstants.OFFLINE) {
                        binding.programPreviewOfflineContainer.run {
                            visibility = View.VISIBLE
                            binding.programPreviewList.run { adapter = null }
                            binding.programPreviewStartButton.visibility = View.GONE

                        }
                    } else {
                        val sessionId = presenterItem.track?.goSessionId
                        // A program with a session opens that session directly
                        if (sessionId != null && !sessionId.isBlank()) {
                            // The inclusive popUpTo removes the program preview from the back
                            // stack, so going back from the session skips this screen.
                            val options = NavOptions.Builder().setPopUpTo(R.id.homeProgramPreviewFragment, true).build()
                            val args = Bundle().apply {
                                putString("sessionId", sessionId)
                                putBoolean("isSingle", true)
                            }
                            findNavController().navigate(R.id.homeSessionPreviewFragment, args, options, null)
                        }
                        // Execution continues after the navigate call, so the list adapter and
                        // start button are still set up on this fragment even when a session was
                        // opened.
                        val adapter = PresenterAdapter(presenterItem, viewModel.isExpert)
                        // The fragment itself receives the adapter's events.
                        adapter.listener = this
                        binding.programPreviewList.run { setAdapter(adapter) }
                        binding.programPreviewStartButton.apply {
                            visibility = View.VISIBLE
                            // The start button's listener receives the presenter, this fragment
                            // and the value 1.
                            setOnClickListener(
                                ProfileActionClickListener(presenterItem, this@run, 1)
                            )
                        }


                    }

                }
            }
        }
    }


}
