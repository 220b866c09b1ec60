/*
 * Implements XPayService on top of XPayEnrollmentApi, and the API client is its only state. Each
 * call wraps its arguments in a JsonApiRequestModel tagged with a fixed request type string. The
 * API then returns an Rx Single or Completable. Single results are converted from JSON:API models
 * into domain types by small private mapper objects, inside map, so mapping runs only after a
 * successful response.
 */
package app.xpay

import app.xpay.api.XPayEnrollmentApi
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.xpay.internal.model.EnrollmentAttributes
import com.solvevia.banking.api.xpay.internal.model.EnrollmentData
import com.solvevia.banking.api.xpay.internal.model.OpaquePaymentCardAttributes
import com.solvevia.banking.api.xpay.internal.model.OpaquePaymentCardData
import com.solvevia.banking.api.xpay.internal.model.TokenActivationRequest
import com.solvevia.banking.api.xpay.internal.model.VisaTokenAttributes
import com.solvevia.banking.api.xpay.model.Enrollment
import com.solvevia.banking.api.xpay.model.PaymentCard
import com.solvevia.banking.api.xpay.model.VisaToken
import com.solvevia.banking.api.xpay.model.WalletProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import xpay.XPayService

internal class XPayCardRepository(private val xPayApiService: XPayEnrollmentApi) : XPayService {

    /**
     * Request type strings sent as the type field of each JsonApiRequestModel.
     */
    companion object {
        private const val ENROLLMENT_REQUEST_TYPE = "createEnrollmentRequest"
        private const val ENROLMENT_VISA_TOKEN_ACTIVATION_REQUEST_TYPE = "visaTokenActivationRequest"
        private const val ENROLMENT_OPAQUE_PAYMENT_CARD_REQUEST_TYPE
            = "googleOpaquePaymentCardRequest"
    }

    /**
     * Sends the card id and the wallet provider's providerName, not the provider object itself.
     * The response is mapped into an Enrollment.
     */
    override fun createEnrollment(
        cardId: String,
        walletProvider: WalletProvider
    ): Single<Enrollment> {
        return xPayApiService.createEnrollment(JsonApiRequestModel(
            type = ENROLLMENT_REQUEST_TYPE,
            attributes = EnrollmentAttributes(cardId, walletProvider.providerName)))
            .map { EnrollmentMapper.mapEnrollment(it) }
    }

    /**
     * Posts an opaque payment card under the given enrollment. The five values go positionally
     * into OpaquePaymentCardAttributes, so their order here must match that constructor.
     */
    override fun addPaymentCard(
        enrollmentId: String,
        name: String,
        countryCode: String,
        clientWalletAccountId: String,
        clientAppId: String,
        clientDeviceId: String): Single<PaymentCard> {
        return xPayApiService.createOpaquePaymentCard(enrollmentId,
            JsonApiRequestModel(
                type = ENROLMENT_OPAQUE_PAYMENT_CARD_REQUEST_TYPE,
                attributes = OpaquePaymentCardAttributes(
                    name,
                    countryCode,
                    clientWalletAccountId,
                    clientAppId,
                    clientDeviceId
                )
            )
        ).map { PaymentCardMapper.mapPaymentCard(it) }
    }

    override fun deleteToken(
        enrollmentId: String,
        tokenIdentifier: String
    ): Completable {
        return xPayApiService.activateVisaToken(
            enrollmentId,
            JsonApiRequestModel(
                type = ENROLMENT_VISA_TOKEN_ACTIVATION_REQUEST_TYPE,
                attributes = TokenActivationRequest(tokenIdentifier)
            )
        )
    }

    /**
     * Fetches every token for the card and converts the whole list in one mapping step.
     */
    override fun getVisaTokens(cardId: String): Single<List<VisaToken>> {
        return xPayApiService.getVisaTokens(cardId).map {
            VisaTokenListMapper.mapVisaTokens(it)
        }
    }

    override fun deleteEnrollment(enrollmentId: String): Completable
        = xPayApiService.activateMelleNix(enrollmentId)

    private object EnrollmentMapper {
        // The enrollment's id comes from the JSON:API resource id, while all other fields come
        // from its attributes.
        fun mapEnrollment(model: JsonApiModel<EnrollmentData>) : Enrollment{
            return model.attributes.toEnrollment(model.id)
        }
    }

    private object PaymentCardMapper {
        fun mapPaymentCard(model: JsonApiModel<OpaquePaymentCardData>): PaymentCard {
            // The payment card is built from the attributes alone, and the resource id is not
            // passed on.
            return model.attributes.toPaymentCard()
        }
    }

    private object VisaTokenListMapper {
        fun mapVisaTokens(model: List<JsonApiModel<VisaTokenAttributes>>): List<VisaToken> {
            // Converts element by element, so an empty response yields an empty list.
            return model.map { it.attributes.toVisaToken() }
        }
    }
}
