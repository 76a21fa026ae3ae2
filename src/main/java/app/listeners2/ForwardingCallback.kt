package app.listeners2

import androidx.activity.s
import androidx.preference.Preference
import callbacks.Consumer
import com.google.android.exoplayer2.x
import com.intercom.composer.input.Input
import com.intercom.composer.input.text.SendTextCallback
import io.intercom.android.sdk.conversation.composer.textinput.TextInputManager
import life.ongo.android.app.fragments.settings.OGSettingsFragment
import util.ListenerList.Listener

/**
 * Every override casts the same target to a different type, so a mismatched target throws
 * ClassCastException.
 */
class ForwardingCallback(@JvmField val target: Any) : Listener, SendTextCallback, androidx.lifecycle.b0_2, Preference.e_2 {

    override fun e(preference: Preference): Boolean {
        (target as OGSettingsFragment).run {
            // The event name is passed on before the terms page opens.
            androidx.compose.foundation.layout.r_2.P("settings-select-termsOfUse", null)
            s.k0(this, "https://api.fitapp.example/tos")
        }
        return true
    }

    override fun g(value: Any?) {
        (target as Consumer).invoke(value)
    }

    override fun invoke(listener: Any?) {
        // The target must itself be the metadata object.
        return (listener as x.c_2).onMediaMetadataChanged((target as com.google.android.exoplayer2.s))
    }

    override fun textToBeSent(input: Input, sequence: CharSequence?) {
        TextInputManager.b(target as TextInputManager, input, sequence)
    }


}
