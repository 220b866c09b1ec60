package app.di4

import android.content.Context
import app.coreapi.CoreApiConfig
import banking.card.details.CardDetails
import banking.card.model.CardLimit
import com.solvevia.banking.R
import java.util.Locale

/**
 * The app's settings as [AppModule] reads them from [CardDetails]: the bank server's address (the
 * bank_server_base_url resource), the client's Authorization value, User-Agent and languages, and
 * the app version; as the screens read them, the web banking's address (on the bank server), the
 * app's id that the consents page takes and the version that the profile shows. The card fields
 * have no value for the app as a whole.
 */
class AppDetails(context: Context) : CardDetails {
    override val currency: String = context.getString(R.string.bank_server_base_url).trimEnd('/')
    override val limitInfo: String = context.getString(R.string.core_api_authorization)
    override val category: String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    override val token: String? = "${context.packageName}/$category Android"
    override val holderName: String = Locale.getDefault().toLanguageTag()
    override val productType: CoreApiConfig.SslPinningConfig? = null
    override val issuer: String = "$currency/broker-customer/"
    override val updatedAt: String = "$currency/digital-agent/"

    override val billingCycle = ""
    override val portfolio = ""
    override val productCode = ""
    override val language: String = holderName
    override val phoneNumber = ""
    override val id: String = context.packageName
    override val cardNumber = ""
    override val maskedPan = ""
    override val firstName: String = currency
    // The push messaging's sender and the name of the Firebase app that asks for the push token.
    override val lastName: String = context.getString(R.string.gcm_defaultSenderId)
    override val expiryDate = ""
    override val createdAt: String = category
    override val nickname: String? = null
    override val secondaryName: String? = null
    override val activatedAt: String? = null
    override val status = ""
    override val isActive = true
    override val type = ""
    override val isBlocked = false
    override val productName = ""
    override val network = ""
    override val limit: CardLimit? = null
    override val accountId = ""
    override val iban = ""
    override val lastUpdated = 0L
    override val country: String = context.getString(R.string.push_firebase_app_name)
    override val city = ""
    override val street = ""
    override val postalCode = ""
    override val isVirtual = false
}
