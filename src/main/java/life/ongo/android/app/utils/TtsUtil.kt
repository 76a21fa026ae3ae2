package life.ongo.android.app.utils

import android.speech.tts.TextToSpeech
import life.ongo.android.app.OGApplication
import life.ongo.android.app.models.api.session.OGElement

/**
 * Speaks session texts with the device's text-to-speech engine. Text asked for before the engine
 * is ready is spoken once it is.
 */
class TtsUtil {

  private var ready = false
  private var pending: String? = null

  private val textToSpeech: TextToSpeech = TextToSpeech(OGApplication.appContext) { status ->
    ready = status == TextToSpeech.SUCCESS
    pending?.let { if (ready) speak(it) }
    pending = null
  }

  fun speak(text: String) {
    if (!ready) {
      pending = text
      return
    }
    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text.hashCode().toString())
  }

  companion object {
    /**
     * What is announced when playback reaches an element: its title.
     */
    @JvmStatic
    fun getElementSpeech(element: OGElement): String? = element.title?.takeIf { it.isNotBlank() }
  }
}
