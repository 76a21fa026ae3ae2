package app.di

import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel
import billing.BillingService
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit
import api.ProfileService
import api.PaymentApi

class ProfileServiceFactory<T> : Factory<T> {
    // [a] selects which dependency this factory builds.
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Kind 1 builds ProfileService from the Retrofit in d; any other kind builds the view
        // model from c and d.
        return when (a) {
            1 -> ((d as Provider<*>).get() as Retrofit).create(ProfileService::class.java)

            else -> SubscriptionCancellationViewModel((c as Provider<*>).get() as PaymentApi, (d as Provider<*>).get() as BillingService)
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

    constructor(primary: Any, secondary: Provider<*>, kind: Int) {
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
