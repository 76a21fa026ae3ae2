/*
 * Creates the session API interface from the Retrofit instance its provider returns, freshly on
 * every get.
 */
package sessionapi

import api.SessionApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class SessionApiFactory(val module: Any, val retrofitProvider: Provider<Retrofit>, val kind: Int) : Factory<SessionApi> {
    override fun get(): SessionApi = retrofitProvider.get().create(SessionApi::class.java)
}
