package app.di

import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel
import preferences.AppPreferences
import dagger.internal.Factory
import providers.DatabaseProviderSource
import retrofit2.Retrofit
import services.ProfileService
import services.SubscriptionService

class ProfileServiceFactory<T> : Factory<T> {
    // [a] selects which dependency this factory builds.
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Kind 1 builds ProfileService from the Retrofit in d; any other kind builds the view
        // model from c and d.
        return when (a) {
            1 -> ((d as DatabaseProviderSource<*>).get() as Retrofit).create(ProfileService::class.java)

            else -> SubscriptionCancellationViewModel((c as DatabaseProviderSource<*>).get() as SubscriptionService, (d as DatabaseProviderSource<*>).get() as AppPreferences)
        } as T
    }

    val a : Int
    val c : Any
    val d : Any

    constructor() {
        this.a = 0
        // The no-arg form holds two inverse maps used by a(); get() would fail its provider casts
        // on them.
        this.c = mutableMapOf<Any, Any>()
        this.d = mutableMapOf<Any, Any>()
    }

    constructor(primary: Any, secondary: DatabaseProviderSource<*>, kind: Int) {
        this.a = kind
        this.c = primary
        this.d = secondary
    }

    // Drops the instance together with its reverse mapping.
    fun a(indicationInstance: Any) {
        // The reverse entry is removed first because its key is found through the forward map,
        // which is cleared next.
        @Suppress("UNCHECKED_CAST")
        (c as MutableMap<Any, Any>)[indicationInstance]?.let(
            (d as MutableMap<Any, Any>)::remove,
        )

        @Suppress("UNCHECKED_CAST")
        (c as MutableMap<Any, Any>).remove(indicationInstance)
    }
}
