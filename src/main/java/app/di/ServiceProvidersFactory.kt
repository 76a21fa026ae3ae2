/*
 * A Dagger factory whose kind picks between passing through a file util and creating an auth
 * service from Retrofit.
 */
package app.di

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.utils.file.OGFileUtil
import retrofit2.Retrofit
import api.AuthService

class ServiceProvidersFactory<T>: Factory<T> {
    // 0: file util, any other value: auth service
    val kind: Int
    val module: Any?
    val provider: Provider<*>

    constructor(module: Any?, provider: Provider<*>, kind: Int) {
        this.kind = kind
        this.module = module
        this.provider = provider
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Only kind 0 returns the provider value as is, and every other kind falls through to
        // create an AuthService.
        when (this.kind) {
            0 -> {
                return provider.get() as OGFileUtil as T
            }
        }
        // Retrofit.create returns a proxy implementing AuthService, and the provider must yield a
        // Retrofit.
        return (provider.get() as Retrofit).create(AuthService::class.java) as T
    }
}
