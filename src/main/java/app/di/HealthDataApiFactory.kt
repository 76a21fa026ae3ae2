/*
 * Creates the HealthDataApi implementation from the provided Retrofit on each get call.
 */
package app.di

import api.HealthDataApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class HealthDataApiFactory(val module: Any, val retrofitProvider: Provider<Retrofit>) : Factory<HealthDataApi> {
    override fun get(): HealthDataApi = retrofitProvider.get().create(HealthDataApi::class.java)
}
