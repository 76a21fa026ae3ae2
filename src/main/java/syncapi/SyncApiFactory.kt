/*
 * Creates the sync service from the provider's Retrofit instance, a new proxy on every get.
 */
package syncapi

import api.SyncService
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class SyncApiFactory(val module: Any, val retrofitProvider: Provider<Retrofit>) : Factory<SyncService> {
    override fun get(): SyncService = retrofitProvider.get().create(SyncService::class.java)
}
