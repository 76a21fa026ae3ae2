package life.ongo.android.app.viewmodels

import androidx.lifecycle.ViewModel
import api.HomeApi
import logging.Logger

/**
 * The macro calculator page.
 */
class MacroCalculatorViewModel(val homeApi: HomeApi) : ViewModel() {
    /** The page's address, or null when the server has none or can't be reached. */
    suspend fun retrieve(): String? = try {
        homeApi.getMacroCalculator().body()?.url
    } catch (e: Exception) {
        Logger.logException(e)
        null
    }
}
