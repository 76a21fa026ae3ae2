/*
 * One Dagger factory class serves three bindings, and kind decides what get builds on each call.
 */
package app.di

import api.ConfigApi
import billing.BillingService
import com.android.billingclient.api.BillingClient
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGHealthDataRepository
import life.ongo.android.app.repositories.SessionDataRepository
import life.ongo.android.app.viewmodels.SessionSummaryViewModel
import retrofit2.Retrofit

/**
 * 2: the billing service, 3: the config API, 4: the session summary view model.
 */
class BillingConfigSummaryFactory<T>(val module: Any, val provider: Provider<*>, val kind: Int) : Factory<T> {
    /**
     * Any kind besides 2 and 3 builds the view model, reading module as a provider of the session
     * data repository; a mismatched provider type throws ClassCastException, and every result is
     * cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        2 -> BillingService(provider.get() as BillingClient.Builder)
        3 -> (provider.get() as Retrofit).create(ConfigApi::class.java)
        else -> SessionSummaryViewModel((module as Provider<*>).get() as SessionDataRepository, provider.get() as OGHealthDataRepository)
    } as T
}
