/*
 * Builds an XPayApi by feeding the config and HTTP services into a Retrofit provider. The
 * resulting Retrofit instance creates the enrollment API, which backs a card repository that
 * serves as the XPayService.
 */
package xpay

import app.coreapi.HttpServices
import app.xpay.XPayCardRepository
import app.xpay.XPayRetrofitProvider
import app.xpay.api.XPayEnrollmentApi

class XPayApiFactory {

    companion object {

        /**
         * Each call constructs a new provider, API and repository chain.
         */
        fun createApi(
            xPayApiConfig: XPayApiConfig,
            httpServices: HttpServices,
        ): XPayApi {
            val retrofit = XPayRetrofitProvider(httpServices, xPayApiConfig).retrofit
            val xPayEnrollmentApi = XPayEnrollmentApi.create(retrofit)
            val xPayCardRepository = XPayCardRepository(xPayEnrollmentApi)

            return XPayApiImpl(xPayCardRepository)
        }

    }

    private class XPayApiImpl(
        override val service: XPayService
    ): XPayApi

}
