/*
 * A Dagger factory whose kind selects one of three bindings. The value is built from provider and,
 * in the view model case, from dependency. The result is cast to T unchecked, so kind and T must
 * agree.
 */
package app.di

import android.content.Context
import dagger.internal.Factory
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import javax.inject.Provider
import dagger.internal.Preconditions
import life.ongo.android.app.room.OGDatabase
import life.ongo.android.app.viewmodels.MaintenanceModeViewModel
import prefs.IPref
import api.ConfigApi

class MultiProvidersFactory<T>: Factory<T> {
    // 0: database provider, 1: DAO, any other value: maintenance view model
    val kind: Int
    val provider: Provider<*>
    val dependency: Any?

    constructor(provider: Provider<*>, dependency: Provider<*>) {
        this.kind = 2
        this.provider = provider
        this.dependency = dependency
    }

    /**
     * With kind 0 or 1, dependency is never read.
     */
    constructor(dependency: Any?, provider: Provider<*>, kind: Int) {
        this.kind = kind
        this.dependency = dependency
        this.provider = provider
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        when (this.kind) {
            0 -> {
                return ExoDatabaseProvider(
                    provider.get() as Context
                ) as T
            }
            1 -> {
                val dao = (provider.get() as OGDatabase).trackVariableDao()
                // checkNotNullFromProvides throws if the database returns a null DAO, rather than
                // injecting null.
                Preconditions.checkNotNullFromProvides(dao)
                return dao as T
            }
            else -> return MaintenanceModeViewModel(
                provider.get() as ConfigApi,
                (dependency as Provider<*>).get() as IPref
            ) as T
        }
    }
}
