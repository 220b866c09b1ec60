/*
 * Builds a PaymentServiceProvider the same way AccountApi builds its account provider.
 * PaymentRetrofitProvider supplies a Retrofit instance through its retrofit property, and the
 * Retrofit service interface is created from it. PaymentRepository wraps that service, and the
 * result is returned in a private holder.
 */
package app.payment2

import app.coreapi.HttpServices
import payment2.PaymentRepository
import payment2.PaymentRetrofitProvider
import payment.api.PaymentApi as PaymentApiRetrofit

class PaymentApi {

    /**
     * Private, so callers see only the PaymentServiceProvider interface.
     */
    private class PaymentServiceHolder(
        override val paymentService: PaymentService
    ) : PaymentServiceProvider

    companion object PaymentApiFactory {

        fun create(
            paymentApiConfig: PaymentApiConfig,
            httpServices: HttpServices
        ): PaymentServiceProvider {
            val client = PaymentRetrofitProvider(httpServices, paymentApiConfig)
            val paymentApiRetrofit: PaymentApiRetrofit = PaymentApiRetrofit.createService(client.retrofit)
            val paymentService: PaymentService = PaymentRepository(paymentApiRetrofit)

            return PaymentServiceHolder(paymentService)
        }
    }
}
