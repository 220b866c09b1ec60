/*
 * Builds a SepaCreditTransferApi by stacking layers: a SepaCreditTransferClient made from the HTTP
 * services and the config supplies a Retrofit instance, the REST interface is created from it, the
 * service implementation wraps that interface, and a private holder exposes the service.
 */
package app.sepa

import app.coreapi.HttpServices
import app.sepa.api.SepaCreditTransferApi as SepaCreditTransferRestApi

import com.solvevia.banking.api.sepacredittransfer.internal.SepaCreditTransferClient
import com.solvevia.banking.api.sepacredittransfer.internal.SepaCreditTransferApiImpl as SepaCreditTransferServiceImpl

class SepaCreditTransferApiModule {

    companion object {
        fun create(
            sepaCreditTransferApiConfig: SepaCreditTransferApiConfig,
            httpServices: HttpServices
        ): SepaCreditTransferApi = SepaCreditTransferApiImpl(
            SepaCreditTransferServiceImpl(
                SepaCreditTransferRestApi.create(
                    SepaCreditTransferClient(
                        httpServices,
                        sepaCreditTransferApiConfig
                    ).retrofit
                )
            )
        )
    }

    /**
     * Private, so create is the only way to get an instance, and each one holds the service built
     * there.
     */
    private class SepaCreditTransferApiImpl(
        override val service: SepaCreditTransferService
    ) : SepaCreditTransferApi
}
