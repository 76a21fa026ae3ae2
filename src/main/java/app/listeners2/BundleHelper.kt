package app.listeners2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.android.exoplayer2.s
import events.Dispatcher
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.toSurveyUiColors
import java.util.Arrays
import java.util.ServiceConfigurationError
import util.ItemConsumer
import util.ListenerList.Listener

/**
 * The class implements several unrelated callback interfaces, and each override casts its argument
 * to the one type it needs.
 */
class BundleHelper() : com.google.android.exoplayer2.f.a_2, ItemConsumer, Listener {

    constructor(event: Dispatcher.Event?, source: com.google.android.exoplayer2.r_2?, value: Int) : this()

    /**
     * Rebuilds the object from a bundle. A key that is absent leaves the matching builder field
     * unset.
     */
    override fun d(bundle: Bundle): com.google.android.exoplayer2.f {
        val builder = s.a_2()
        builder.a = bundle.getCharSequence(s.a(0))
        builder.b = bundle.getCharSequence(s.a(1))
        builder.c = bundle.getCharSequence(s.a(2))
        builder.d = bundle.getCharSequence(s.a(3))
        builder.e = bundle.getCharSequence(s.a(4))
        builder.f = bundle.getCharSequence(s.a(5))
        builder.g = bundle.getCharSequence(s.a(6))
        builder.h = bundle.getParcelable<Uri>(s.a(7))
        // The artwork bytes are copied, so the built object never shares the bundle's array.
        val artworkData = bundle.getByteArray(s.a(10))
        // getInt returns 0 for a missing key, so the presence check is what keeps an absent type
        // as null.
        val artworkDataType0 = if (bundle.containsKey((s.a(29)))) bundle.getInt(s.a(29)) else null
        builder.k = artworkData?.copyOf()
        builder.l = artworkDataType0
        builder.m = bundle.getParcelable<Uri>(s.a(11))
        builder.x = bundle.getCharSequence(s.a(22))
        builder.y = bundle.getCharSequence(s.a(23))
        builder.z = bundle.getCharSequence(s.a(24))
        builder.C = bundle.getCharSequence(s.a(27))
        builder.D = bundle.getCharSequence(s.a(28))
        builder.E = bundle.getCharSequence(s.a(30))
        builder.F = bundle.getBundle(s.a(1000))
        // A key that is present but holds a null bundle still leaves the field unset.
        if (bundle.containsKey((s.a(8)))) {
            bundle.getBundle(s.a(8))?.let { builder.i = com.google.android.exoplayer2.z_2.a.d(it) as com.google.android.exoplayer2.z_2 }
        }
        if (bundle.containsKey((s.a(9)))) {
            bundle.getBundle(s.a(9))?.let { builder.j = com.google.android.exoplayer2.z_2.a.d(it) as com.google.android.exoplayer2.z_2 }
        }
        // Each int is set only when its key exists, so a missing value never becomes 0.
        if (bundle.containsKey((s.a(12)))) {
            builder.n = bundle.getInt(s.a(12))
        }
        if (bundle.containsKey((s.a(13)))) {
            builder.o = bundle.getInt(s.a(13))
        }
        if (bundle.containsKey((s.a(14)))) {
            builder.p = bundle.getInt(s.a(14))
        }
        // getBoolean would default to false, so the flag is also read only when present.
        if (bundle.containsKey((s.a(15)))) {
            builder.q = bundle.getBoolean(s.a(15))
        }
        if (bundle.containsKey((s.a(16)))) {
            builder.r = bundle.getInt(s.a(16))
        }
        if (bundle.containsKey((s.a(17)))) {
            builder.s = bundle.getInt(s.a(17))
        }
        if (bundle.containsKey((s.a(18)))) {
            builder.t = bundle.getInt(s.a(18))
        }
        if (bundle.containsKey((s.a(19)))) {
            builder.u = bundle.getInt(s.a(19))
        }
        if (bundle.containsKey((s.a(20)))) {
            builder.v = bundle.getInt(s.a(20))
        }
        if (bundle.containsKey((s.a(21)))) {
            builder.w = bundle.getInt(s.a(21))
        }
        if (bundle.containsKey((s.a(25)))) {
            builder.A = bundle.getInt(s.a(25))
        }
        if (bundle.containsKey((s.a(26)))) {
            builder.B = bundle.getInt(s.a(26))
        }
        return s(builder)
    }

    override fun accept(value: Any?) {
        (value as com.google.android.exoplayer2.drm.c_2.a_2).c()
    }

    override fun invoke(listener: Any?) {
        (listener as Dispatcher).onEvent()
    }

    companion object {
        @JvmStatic
        fun createSurveyUiColors(buttonColor: String, buttonTextColor: String): SurveyUiColors {
            return SurveyCustomization(buttonColor, buttonTextColor).toSurveyUiColors()
        }

        // The capacity only sizes the builder; it is not part of the message
        @JvmStatic
        fun logWarning(capacity: Int, message: String?, value: Int, tag: String?) {
            // A null message appends as "null", and the value follows it with no separator.
            Log.w(tag, StringBuilder(capacity).append(message).append(value).toString())
        }

        @JvmStatic
        fun sendIntentBroadcast(action: String?, context: Context) {
            val intent = Intent(action)
            // The intent carries only an action, so it reaches every receiver registered for that
            // action.
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun loadServices(): Iterator<kotlinx.coroutines.internal.m_2> {
            // Any failure is rethrown as ServiceConfigurationError. The iterator yields exactly
            // one element.
            try { return Arrays.asList<kotlinx.coroutines.internal.m_2>(kotlinx.coroutines.android.a_2()).iterator() } catch (e: Throwable) { throw ServiceConfigurationError(e.message, e) }
        }

        @JvmStatic
        fun lerp(a: Float, b: Float, t: Float, z: Float): Float {
            // For example, a=3, b=1, t=0.5 and z=2 give (3-1)*0.5+2 = 3.
            return (a - b) * t + z
        }

    }
}
