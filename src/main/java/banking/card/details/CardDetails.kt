package banking.card.details

import app.coreapi.CoreApiConfig
import banking.card.model.CardLimit

interface CardDetails {
    val billingCycle: String
    val issuer: String
    val portfolio: String
    val productCode: String
    val language: String
    val phoneNumber: String
    val id: String
    val cardNumber: String
    val maskedPan: String
    val holderName: String
    val firstName: String
    val lastName: String
    val expiryDate: String
    val createdAt: String
    /**
     * nickname, secondaryName, activatedAt and limit are the only nullable properties. Callers must handle their
     * absence.
     */
    val nickname: String?
    val secondaryName: String?
    val activatedAt: String?
    val status: String
    val isActive: Boolean
    val type: String
    val isBlocked: Boolean
    val productName: String
    val network: String
    val currency: String
    val limit: CardLimit?
    val accountId: String
    val iban: String
    /**
     * A Long, unlike createdAt, activatedAt and expiryDate, which are Strings.
     */
    val lastUpdated: Long
    val country: String
    val city: String
    val street: String
    val postalCode: String
    val isVirtual: Boolean
    /**
     * The app module reads the API settings under these names: the Authorization value of the
     * token requests, the User-Agent, the certificate pins, the app version and the digital agent's
     * base URL.
     */
    val limitInfo: String
    val token: String?
    val productType: CoreApiConfig.SslPinningConfig?
    val category: String
    val updatedAt: String

    /**
     * The names of the web banking SSO's id token and device secret cookies.
     */
    val limitLabel: String get() = "id_token"
    val accountName: String get() = "device_secret"
}
