/*
 * Builds the payment manager on every get call, reading context, file storage and payment API from
 * their providers at that moment.
 */
package payments

import android.content.Context
import api.PaymentApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.managers.OGPaymentManager
import life.ongo.android.app.utils.file.FileStorage

class PaymentManagerFactory(
    val contextProvider: Provider<Context>,
    val fileStorageProvider: Provider<FileStorage>,
    val paymentApiProvider: Provider<PaymentApi>
) : Factory<OGPaymentManager> {
    /**
     * A new manager is made per call; nothing is cached here.
     */
    override fun get(): OGPaymentManager =
        OGPaymentManager(contextProvider.get(), fileStorageProvider.get(), paymentApiProvider.get())
}
