/*
 * Base class for onboarding screens: it sends every system back press to navigateBack, calls
 * refreshContent on each resume, and, as a TextWatcher, calls validateInput after each edit in any
 * field that registers it. Subclasses supply refreshContent and validateInput. onCreate is final,
 * so back handling is always registered. The companion shows a one-button alert from coroutine
 * code, and updatePoweredByLogo picks whichever logo contrasts more with a background.
 */
package life.ongo.android.app.fragments.onboarding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat.getColor
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.running.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.ongo.android.app.OGApplication
import logging.Logger

abstract class OnboardingBaseFragment : Fragment(), TextWatcher {

    companion object {

        suspend fun showOnboardingAlert(context: Context?, @StringRes title: Int, @StringRes message: Int) {
            // A null context returns quietly, with no dialog and no error.
            context ?: return

            // Main.immediate runs the block in place when already on the main thread and
            // dispatches to it otherwise, because the dialog must be built and shown there.
            withContext(Dispatchers.Main.immediate) {
                AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setNeutralButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .create()
                        .show()
            }
        }
    }

    abstract fun refreshContent()

    abstract fun validateInput()

    open fun navigateBack() {
        findNavController().navigateUp()
    }

    fun updatePoweredByLogo(logoView: ImageView, backgroundColor: Int? = null) {
        // Falls back to the application context when the fragment is detached, so colour lookups
        // still work.
        val cachedContext = context ?: OGApplication.appContext
        val background = backgroundColor ?: getColor(cachedContext, R.color.onboardingBackground)

        val darkPoweredByColor = getColor(cachedContext, R.color.poweredByOngo)
        // calculateContrast gives a ratio from 1 to 21 and throws if the background is not fully
        // opaque, so a passed backgroundColor must have full alpha.
        val darkContrast = ColorUtils.calculateContrast(darkPoweredByColor, background)

        val lightPoweredByColor = getColor(cachedContext, R.color.poweredByOngo_dark)
        val lightContrast = ColorUtils.calculateContrast(lightPoweredByColor, background)

        // Use the logo variant that contrasts more with the background
        val imageResId = if (darkContrast > lightContrast) R.drawable.powered_by_ongo else R.drawable.powered_by_ongo_dark

        // On equal contrast, the else branch picks powered_by_ongo_dark.
        logoView.setImageResource(imageResId)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val onBackPressedDispatcher = activity?.onBackPressedDispatcher

        if (onBackPressedDispatcher != null) {
            // The callback is tied to this fragment's lifecycle and is enabled, so while the
            // fragment is started it replaces the default back behaviour with navigateBack.
            onBackPressedDispatcher.addCallback(this) {
                navigateBack()
            }
        } else {
            Logger.log("Unable to retrieve onBackPressedDispatcher")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the back stack.
        refreshContent()
    }

    final override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    final override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Fires only for EditTexts that added this fragment as a watcher.
     */
    final override fun afterTextChanged(s: Editable) {
        validateInput()
    }

}
