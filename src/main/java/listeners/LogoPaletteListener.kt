package listeners

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.running.android.R
import life.ongo.android.app.fragments.onboarding.OnboardingLandingFragment

/**
 * Receives the palette of the landing splash image and picks the powered-by logo that shows best
 * on its dominant colour.
 */
class LogoPaletteListener(
    private val context: Context,
    private val fragment: OnboardingLandingFragment
) : Palette.PaletteAsyncListener {

    override fun onGenerated(palette: Palette?) {
        // The view is gone when the fragment was left before the palette was ready.
        val logoView = fragment.view?.findViewById<ImageView>(R.id.onboardingLandingPoweredByOngo) ?: return
        val background = palette?.getDominantColor(ContextCompat.getColor(context, R.color.onboardingBackground))
        fragment.updatePoweredByLogo(logoView, background)
    }
}
