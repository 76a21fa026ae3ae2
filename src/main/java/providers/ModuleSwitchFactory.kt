/*
 * Picks what to build by kind and casts it unchecked to T, so T must match the kind; any kind
 * besides 1 and 2 gives the profile settings view model.
 */
package providers

import api.CatalogApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.managers.OGSyncManager
import life.ongo.android.app.viewmodels.ProfileSettingsViewModel
import retrofit2.Retrofit

/**
 * 1: the settings store, 2: the catalog API, 3: the profile settings view model.
 */
class ModuleSwitchFactory<T>(val module: Any, val provider: Provider<*>, val kind: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        1 -> provider.get()
        // Builds the catalog API from the provider's Retrofit.
        2 -> (provider.get() as Retrofit).create(CatalogApi::class.java)
        else -> ProfileSettingsViewModel((module as Provider<*>).get() as OGSyncManager, provider.get() as life.ongo.android.app.viewmodels.ProfileViewModel)
    } as T
}
