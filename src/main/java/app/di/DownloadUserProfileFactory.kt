/*
 * One factory class serves three bindings, and kind chooses which one on every get call.
 */
package app.di

import api.UserApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.datasources.profile.ProfileRemoteDataSource
import life.ongo.android.app.repositories.OGProfileRepository
import life.ongo.android.app.viewmodels.ProfileViewModel
import retrofit2.Retrofit

/**
 * 4: the download manager the provider holds, 5: the user API, 6: the profile view model.
 */
class DownloadUserProfileFactory<T>(val module: Any, val provider: Provider<*>, val kind: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        // Kind 4 returns the provider's value itself, unchanged, so this binding shares whatever
        // instance that provider yields, while kind 5 creates UserApi from Retrofit.
        4 -> provider.get()
        5 -> (provider.get() as Retrofit).create(UserApi::class.java)
        else -> ProfileViewModel((module as Provider<*>).get() as OGProfileRepository, provider.get() as ProfileRemoteDataSource)
    } as T
}
