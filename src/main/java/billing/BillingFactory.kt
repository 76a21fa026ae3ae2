/*
 * Kind 0 gives a Play Billing client builder with pending purchases enabled, not yet built, while
 * any other kind builds the device settings view model. Both read the same Context provider.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.viewmodels.DeviceSettingsViewModel

/**
 * 0: the Play Billing client's builder, 1: the device settings view model.
 */
class BillingFactory<T>(val contextProvider: Provider<Context>, val kind: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        0 -> BillingClient.newBuilder(contextProvider.get()).enablePendingPurchases()
        else -> DeviceSettingsViewModel(contextProvider.get())
    } as T
}
