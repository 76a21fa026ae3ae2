package androidx.compose.material.ripple

import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel
import preferences.AppPreferences
import providers.DatabaseProviderSource
import retrofit2.Retrofit
import services.ProfileService
import services.SubscriptionService

class h_2 : dagger.internal.b_2<Any> {
    // [a] selects which dependency this factory builds.
    override fun get(): Any {
        // Kind 1 builds ProfileService from the Retrofit in d; any other kind builds the view
        // model from c and d.
        return when (a) {
            1 -> ((d as DatabaseProviderSource<*>).get() as Retrofit).create(ProfileService::class.java)

            else -> SubscriptionCancellationViewModel((c as DatabaseProviderSource<*>).get() as SubscriptionService, (d as DatabaseProviderSource<*>).get() as AppPreferences)
        }
    }

    val a : Int
    val c : Any
    val d : Any

    constructor() {
        this.a = 0
        // The no-arg form holds two inverse maps used by a(); get() would fail its provider casts
        // on them.
        this.c = mutableMapOf<a_2, j_2>()
        this.d = mutableMapOf<j_2, a_2>()
    }

    constructor(primary: Any, secondary: DatabaseProviderSource<*>, kind: Int) {
        this.a = kind
        this.c = primary
        this.d = secondary
    }

    // Drops the instance together with its reverse mapping.
    fun a(indicationInstance: a_2) {
        // The reverse entry is removed first because its key is found through the forward map,
        // which is cleared next.
        @Suppress("UNCHECKED_CAST")
        (c as MutableMap<a_2, j_2>)[indicationInstance]?.let(
            (d as MutableMap<j_2, a_2>)::remove,
        )

        @Suppress("UNCHECKED_CAST")
        (c as MutableMap<a_2, j_2>).remove(indicationInstance)
    }
}
