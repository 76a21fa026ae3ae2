/*
 * Makes a payment view model around the payment manager its provider returns, a new one on every
 * get.
 */
package paywall

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.managers.OGPaymentManager
import life.ongo.android.app.viewmodels.PaymentViewModel

class PaywallViewModelFactory(val paymentManagerProvider: Provider<OGPaymentManager>) : Factory<PaymentViewModel> {
    override fun get(): PaymentViewModel = PaymentViewModel(paymentManagerProvider.get())
}
