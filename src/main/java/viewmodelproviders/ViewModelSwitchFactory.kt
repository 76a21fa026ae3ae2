/*
 * Builds the macro calculator view model over the home API from its provider, a new one per get.
 */
package viewmodelproviders

import api.HomeApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.viewmodels.MacroCalculatorViewModel

class ViewModelSwitchFactory(val homeApiProvider: Provider<HomeApi>, val kind: Int) : Factory<MacroCalculatorViewModel> {
    override fun get(): MacroCalculatorViewModel = MacroCalculatorViewModel(homeApiProvider.get())
}
