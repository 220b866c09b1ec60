package transfers

import android.net.Uri
import app.coreapi.CoreApiConfig
import app.coreapi.CoreApiFactory
import app.coreapi.HttpServices
import app.coreapi.TokenExpiredHandler
import app.sepa.SepaCreditTransferApi
import app.sepa.SepaCreditTransferApiConfig
import app.sepa.SepaCreditTransferApiModule
import com.solvevia.banking.R
import javax.net.ssl.SSLPeerUnverifiedException
import org.robolectric.RuntimeEnvironment
import session.TokenManagerImpl
import stubs.server.BankServer

/**
 * What the transfer and order tests share: the stand-in bank on the app's base-URL setting, the
 * HTTP services of the app's core API on it, and the SEPA credit transfer API that both areas send
 * through. [stop] ends the server.
 */
class StandInBank {

    val baseUrl: String = RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)

    val server: BankServer = BankServer(Uri.parse(baseUrl).port).start()

    val http: HttpServices = CoreApiFactory.create(
        CoreApiConfig(baseUrl, "Basic YmFua2luZy1hcHA6", null, "de-DE"),
        TokenManagerImpl(),
        object : TokenExpiredHandler {
            override fun onTokenExpired() = Unit
            override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) = Unit
        },
    ).httpServices

    val sepa: SepaCreditTransferApi = SepaCreditTransferApiModule.create(SepaCreditTransferApiConfig("${baseUrl}sepa-credit-transfer/"), http)

    fun stop() = server.stop()
}
