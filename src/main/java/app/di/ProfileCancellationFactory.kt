package app.di

import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel
import billing.BillingService
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit
import api.ProfileService
import api.PaymentApi

class ProfileCancellationFactory<T> : Factory<T> {
    // [kind] selects which dependency this factory builds.
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Kind 1 builds ProfileService from the Retrofit in secondary; any other kind builds the view
        // model from primary and secondary.
        return when (kind) {
            1 -> ((secondary as Provider<*>).get() as Retrofit).create(ProfileService::class.java)

            else -> SubscriptionCancellationViewModel((primary as Provider<*>).get() as PaymentApi, (secondary as Provider<*>).get() as BillingService)
        } as T
    }

    val kind : Int
    val primary : Any
    val secondary : Any

    constructor() {
        this.kind = 0
        // The no-arg form holds two inverse maps used by a(); get() would fail its provider casts
        // on them.
        this.primary = mutableMapOf<Any, Any>()
        this.secondary = mutableMapOf<Any, Any>()
    }

    constructor(primary: Any, secondary: Provider<*>, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Drops the instance together with its reverse mapping.
    fun a(indicationInstance: Any) {
        // The reverse entry is removed first because its key is found through the forward map,
        // which is cleared next.
        @Suppress("UNCHECKED_CAST")
        (primary as MutableMap<Any, Any>)[indicationInstance]?.let(
            (secondary as MutableMap<Any, Any>)::remove,
        )

        @Suppress("UNCHECKED_CAST")
        (primary as MutableMap<Any, Any>).remove(indicationInstance)
    }
}
