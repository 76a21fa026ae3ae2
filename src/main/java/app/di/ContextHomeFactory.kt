/*
 * Kind 1 wraps the provided Context in a ContextService; any other value creates HomeApi from the
 * provided Retrofit.
 */
package app.di

import android.content.Context
import api.HomeApi
import dagger.internal.Factory
import extras.ContextService
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * 1: the context service, 2: the home API.
 */
class ContextHomeFactory<T>(val module: Any, val provider: Provider<*>, val kind: Int) : Factory<T> {
    /**
     * The provider's value is cast according to kind, so a mismatched kind throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        1 -> ContextService(provider.get() as Context)
        else -> (provider.get() as Retrofit).create(HomeApi::class.java)
    } as T
}
