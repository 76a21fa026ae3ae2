package app.listeners2

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import com.google.android.exoplayer2.x
import com.intercom.composer.input.IconProvider
import com.running.android.R
import io.intercom.android.sdk.conversation.composer.textinput.TextInputManager
import life.ongo.android.app.adapters.profile.holder.ProfileActionClickListener
import life.ongo.android.app.adapters.program_preview.ProgramPreviewPresenter
import life.ongo.android.app.fragments.community.CommunitySelectorFragment
import life.ongo.android.app.fragments.library.ProgramPreviewFragment
import life.ongo.android.app.fragments.settings.OGSettingsFragment
import preview.PresenterAdapter
import preview.PresenterConstants
import util.ListenerList.Listener

/**
 * kind picks the target type in g: 3 expects a CommunitySelectorFragment, and any other value a
 * ProgramPreviewFragment.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) : Listener,
    com.google.android.exoplayer2.source.o_2.a_2, IconProvider, androidx.lifecycle.b0_2, Preference.e_2 {

    override fun e(preference: Preference): Boolean {
        // Opens the preview-tracks deep link. Returning true marks the click as handled.
        androidx.compose.animation.core.m_2.u(target as OGSettingsFragment).o(androidx.navigation.m_2(null, null, Uri.parse("fitapp://preview/tracks")))
        return true
    }

    override fun g(value: Any?) {
        when (kind) {
            3 ->  (target as CommunitySelectorFragment).run { binding.setFlag(value as Boolean?) }
            else ->  {
                (target as ProgramPreviewFragment).run {
                    // A null presenter returns early and leaves the UI unchanged.
                    val presenterItem = value as ProgramPreviewPresenter? ?: return

                    // When offline, the offline container is shown, the list adapter is detached
                    // and the start button is hidden.
                    if (presenterItem == PresenterConstants.OFFLINE) {
                        binding.programPreviewOfflineContainer.run {
                            visibility = View.VISIBLE
                            binding.programPreviewList.run { adapter = null }
                            binding.programPreviewStartButton.visibility = View.GONE

                        }
                    } else {
                        val sessionId = presenterItem.track?.goSessionId
                        // A program with a session opens that session directly
                        if (sessionId != null && !kotlin.text.k_2.g1(sessionId)) {
                            val options = androidx.navigation.r_2(false, false, R.id.homeProgramPreviewFragment, true, false, -1, -1, -1, -1)
                            val args = Bundle().apply {
                                putString("sessionId", sessionId)
                                putBoolean("isSingle", true)
                            }
                            androidx.compose.animation.core.m_2.u(this).n(R.id.homeSessionPreviewFragment, args, options, null)
                        }
                        // This runs even after navigating to a session, so the list and start
                        // button are filled in either way.
                        val adapter = PresenterAdapter(presenterItem, viewModel.source)
                        adapter.listener = this
                        binding.programPreviewList.run { setAdapter(adapter) }
                        binding.programPreviewStartButton.apply {
                            visibility = View.VISIBLE
                            // The start button's listener receives both the presenter and this
                            // fragment.
                            setOnClickListener(
                                ProfileActionClickListener(presenterItem, this@run, 1)
                            )
                        }


                    }

                }
            }
        }
    }

    override fun getIconDrawable(iconName: String?, context: Context): Drawable {
        return TextInputManager.a(target as TextInputManager, iconName, context)
    }

    override fun invoke(listener: Any?) {
        (listener as x.c_2).onTracksInfoChanged((target as PlayerState).trackResult.tracksInfo)
    }


}
