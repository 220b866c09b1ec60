/*
 * Adapts the SelfServiceService contract onto SelfServiceApi for card, password, phone, email, tax
 * and regulatory-update calls. Each write method wraps its arguments in a JsonApiRequestModel
 * whose type string comes from Constants.Types and hands it to one apiService call. It then either
 * returns that call's Completable as is or maps its Single through one of the private mapper
 * objects. The mappers turn the attributes of the JsonApiModel reply, and for most replies its id,
 * into the domain type the caller receives. The class holds no state besides apiService, so
 * nothing here fixes an order in which its methods must be called.
 */
package app.network

import app.selfservice.SelfServiceService
import selfservice.api.SelfServiceApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import com.solvevia.banking.api.selfservice.domain.ChangePassword
import com.solvevia.banking.api.selfservice.domain.ConfigPhoneNumber
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import com.solvevia.banking.api.selfservice.domain.EmailManagementMfaData
import com.solvevia.banking.api.selfservice.domain.EncryptionParameters
import com.solvevia.banking.api.selfservice.domain.MailingAddress
import com.solvevia.banking.api.selfservice.domain.PhoneManagementMfaData
import com.solvevia.banking.api.selfservice.domain.PhoneProcessMetaData
import com.solvevia.banking.api.selfservice.domain.ProcessMetaData
import com.solvevia.banking.api.selfservice.domain.ShippingAddress
import com.solvevia.banking.api.selfservice.domain.TaxManagementAttributes
import com.solvevia.banking.api.selfservice.domain.TaxManagementMfaData
import com.solvevia.banking.api.selfservice.domain.TaxProcessMetaData
import com.solvevia.banking.api.selfservice.domain.belletia.RegulatoryUpdates
import com.solvevia.banking.api.selfservice.internal.model.cards.ConfigurationCardAttributes
import com.solvevia.banking.api.selfservice.internal.model.cards.ConfigurationCardData
import com.solvevia.banking.api.selfservice.internal.model.cards.EncryptionParametersData
import com.solvevia.banking.api.selfservice.internal.model.cards.ProcessMetaDataResponse
import com.solvevia.banking.api.selfservice.internal.model.cards.ReplaceCardAttributes
import com.solvevia.banking.api.selfservice.internal.model.cards.ReplaceCreditCardAttributes
import com.solvevia.banking.api.selfservice.internal.model.cards.ShippingAddressResponse
import com.solvevia.banking.api.selfservice.internal.model.email.EmailManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.email.EmailManagementResponse
import com.solvevia.banking.api.selfservice.internal.model.password.ChangePasswordAttributes
import com.solvevia.banking.api.selfservice.internal.model.password.ChangePasswordData
import com.solvevia.banking.api.selfservice.internal.model.password.PatchPasswordAttributes
import com.solvevia.banking.api.selfservice.internal.model.phone.PhoneManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.phone.PhoneManagementResponse
import com.solvevia.banking.api.selfservice.internal.model.phone.PhoneProcessMetaResponse
import com.solvevia.banking.api.selfservice.internal.model.belletia.RegulatoryUpdatesResponse
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxManagementData
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxManagementResponse
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxProcessMetaResponse
import io.reactivex.rxjava3.functions.Function

/**
 * The internal constructor lets only code in the same module build this repository; apiService is
 * its only dependency, and every method delegates to exactly one of its calls.
 */
class SelfServiceRepositoryImpl internal constructor(
    private val apiService: SelfServiceApi
) : SelfServiceService {
    /**
     * Returns the API Completable unchanged, so completion and errors come straight from
     * requestPersonalRegulatoryUpdate; markAsRead issues the same call.
     */
    override fun activateOnlineBanking(): Completable {
        return apiService.requestPersonalRegulatoryUpdate()
    }

    /**
     * Delegates to skipTaxRegulatoryUpdate with no arguments, the same call dismiss makes, and
     * passes its result through untouched.
     */
    override fun deactivateOnlineBanking(): Completable {
        return apiService.skipTaxRegulatoryUpdate()
    }

    /**
     * The card id is passed as a named argument; the reply's address list is converted entry by
     * entry in ShippingAddressesMapper, so the server's order is kept.
     */
    override fun getShippingAddresses(cardId: String): Single<List<ShippingAddress>> =
        apiService.getCardAddresses(cardId = cardId).map(ShippingAddressesMapper)

    /**
     * No arguments are sent; only the reply's attributes are used to build the
     * EncryptionParameters.
     */
    override fun getEncryptionParameters(): Single<EncryptionParameters> =
        apiService.getCardEncryptionParameters().map(EncryptionParametersMapper)

    /**
     * The whole attribute list is wrapped once in TaxManagementData and sent as a single
     * INIT_TAX_MANAGEMENT request, so N entries still make one call. An empty list is passed on as
     * is, with no check here, and the reply id plus attributes become the TaxManagementMfaData.
     */
    override fun requestTaxManagementMfa(taxManagementAttributes: List<TaxManagementAttributes>):
            Single<TaxManagementMfaData> {
        return apiService.submitTaxManagement(
            JsonApiRequestModel(
                type = Constants.Types.INIT_TAX_MANAGEMENT,
                attributes = TaxManagementData(
                    attributes = taxManagementAttributes
                ),
            )
        ).map(TaxManagementMapper)
    }

    /**
     * All optional arguments are forwarded as given, including nulls, with no defaults filled in
     * here; how a null shows up in the request depends on ReplaceCardAttributes and its
     * serialization.
     */
    override fun replaceCard(
        cardId: String,
        reason: CardReplacementReason,
        iban: String?,
        expiryDurationInMonth: Int?,
        plastic: Boolean?,
        digital: Boolean?,
        cardLetter: String?,
        mailingAddress: MailingAddress?
    ): Completable {
        // The request type depends only on the reason: DAMAGED selects REPLACEMENT, and any other
        // CardReplacementReason selects TRANSFER, so two calls that differ only in reason can hit
        // the same endpoint with different types. Only reason.value, not the enum itself, is
        // placed in the attributes.
        return apiService.replaceCard(
            cardId,
            JsonApiRequestModel(
                type = if (reason == CardReplacementReason.DAMAGED) Constants.Types.REPLACEMENT
                else Constants.Types.TRANSFER,
                attributes = ReplaceCardAttributes(
                    reason = reason.value,
                    iban = iban,
                    mailingAddress = mailingAddress,
                    expiryDurationInMonth = expiryDurationInMonth,
                    plastic = plastic,
                    digital = digital,
                    cardLetter = cardLetter
                )
            )
        )
    }

    /**
     * Sends only reason.value, always under REPLACE_CREDIT_CARD and through replaceCreditCard;
     * unlike replaceCard the request type never varies with the reason, and the API Completable is
     * returned unchanged.
     */
    override fun blockCard(cardId: String, reason: CardReplacementReason): Completable {
        return apiService.replaceCreditCard(
            cardId,
            JsonApiRequestModel(
                type = Constants.Types.REPLACE_CREDIT_CARD,
                attributes = ReplaceCreditCardAttributes(
                    reason = reason.value
                )
            )
        )
    }

    /**
     * `id` becomes the resource id of the request, and `mfaId` is sent with it. Both
     * password fields are forwarded as given, with no check here that they match.
     */
    override fun confirmPasswordChange(id: String, mfaId: String, password: String, confirmPassword: String): Completable {
        // This is the only request in the class that sets id, and it reuses the PASSWORD_CHANGE
        // type that changePassword also sends.
        return apiService.patchPassword(
            JsonApiRequestModel(
                id = id,
                type = Constants.Types.PASSWORD_CHANGE,
                attributes = PatchPasswordAttributes(
                    mfaId = mfaId,
                    password = password,
                    confirmPassword = confirmPassword
                )
            )
        )
    }

    /**
     * The Identifier is unwrapped to its value string before the call; PhoneProcessMetaMapper
     * reads only the attributes and ignores the reply id.
     */
    override fun getPhoneProcessMetaData(processId: Identifier): Single<PhoneProcessMetaData> {
        return apiService.getPhoneProcessMeta(processId.value).map(PhoneProcessMetaMapper)
    }

    /**
     * Fetches with no arguments; RegulatoryUpdatesMapper builds the result from the attributes
     * alone.
     */
    override fun getRegulatoryUpdates(): Single<RegulatoryUpdates> {
        return apiService.getRegulatoryUpdates().map(RegulatoryUpdatesMapper)
    }

    /**
     * Sends exactly the request activateOnlineBanking sends, so the server cannot tell the two
     * apart.
     */
    override fun markAsRead(): Completable {
        return apiService.requestPersonalRegulatoryUpdate()
    }

    /**
     * Sends exactly the request deactivateOnlineBanking sends.
     */
    override fun dismiss(): Completable {
        return apiService.skipTaxRegulatoryUpdate()
    }

    /**
     * The phone type, medium and action type of ConfigPhoneNumber are reduced to their value
     * fields before sending, while the number, previous number id and tax data go in as they are.
     * PhoneManagementMapper keeps the reply id in the returned MFA data.
     */
    override fun requestPhoneManagementMfa(
        configPhoneNumber: ConfigPhoneNumber
    ): Single<PhoneManagementMfaData> {
        return apiService.updatePhoneManagement(
            JsonApiRequestModel(
                type = Constants.Types.INIT_PHONE_MANAGEMENT,
                attributes = PhoneManagementAttributes(
                    phoneNumber = configPhoneNumber.phoneNumber,
                    phoneType = configPhoneNumber.phoneType.value,
                    medium = configPhoneNumber.phoneMedium.value,
                    previousPhoneNumberId = configPhoneNumber.previousPhoneNumberId,
                    taxData = configPhoneNumber.taxData,
                    actionType = configPhoneNumber.actionType.value
                )
            )
        ).map(PhoneManagementMapper)
    }

    /**
     * Like getPhoneProcessMetaData, unwraps the Identifier and converts only the reply attributes.
     */
    override fun getTaxProcessMetaData(processId: Identifier): Single<TaxProcessMetaData> {
        return apiService.getTaxProcessMeta(processId.value).map(TaxProcessMetaMapper)
    }

    /**
     * Takes the process id as a plain String rather than an Identifier and sends it unchanged to
     * getCardProcessMeta.
     */
    override fun getProcessMetaData(processId: String): Single<ProcessMetaData> {
        return apiService.getCardProcessMeta(processId).map(ProcessMetaDataMapper)
    }

    /**
     * Passing Unit as attributes means the order carries no caller data beyond the card id value
     * and the PIN_LETTER_ORDER type; the returned card gets its id from the reply, not from
     * cardId.
     */
    override fun getConfiguredCard(cardId: Identifier): Single<ConfiguredCard> {
        // Despite the getter name, this sends a PIN letter order through pinLetter and
        // maps the returned card. Calling it again sends another order.
        return apiService.pinLetter(
            cardId.value, JsonApiRequestModel(
                type = Constants.Types.PIN_LETTER_ORDER,
                attributes = Unit
            )
        ).map(PinLetterOrderMapper)
    }

    /**
     * The encryptedPin string is sent as given, since nothing here encrypts or checks it, and no
     * userId is set, unlike configureCard; CardPinChangeMapper builds the updated card from the
     * reply.
     */
    override fun setCardPin(cardId: String, encryptedPin: String): Single<ConfiguredCard> {
        return apiService.changeCardPin(
            cardId, JsonApiRequestModel(
                type = Constants.Types.PIN_CHANGE,
                attributes = ConfigurationCardAttributes(encryptedPin = encryptedPin)
            )
        ).map(CardPinChangeMapper)
    }

    /**
     * Sends the nullable userId and the encrypted PIN together in one ACTIVATION request,
     * forwarding a null userId as null; CardActivationMapper turns the reply into a
     * ConfiguredCard.
     */
    override fun configureCard(
        cardId: String,
        userId: String?,
        encryptedPin: String
    ): Single<ConfiguredCard> {
        return apiService.activateCard(
            cardId, JsonApiRequestModel(
                type = Constants.Types.ACTIVATION,
                attributes = ConfigurationCardAttributes(
                    userId = userId,
                    encryptedPin = encryptedPin
                )
            )
        ).map(CardActivationMapper)
    }

    /**
     * Sends only the new password under PASSWORD_CHANGE; the reply id and attributes together form
     * the ChangePassword result.
     */
    override fun changePassword(password: String): Single<ChangePassword> {
        return apiService.changePassword(
            JsonApiRequestModel(
                type = Constants.Types.PASSWORD_CHANGE,
                attributes = ChangePasswordAttributes(
                    password = password
                )
            )
        ).map(ChangePasswordMapper)
    }

    /**
     * All four strings are required and forwarded as given; prevEmailId becomes previousEmailId in
     * the attributes, and the type parameter is an attribute value distinct from the request type
     * INIT_EMAIL_MANAGEMENT.
     */
    override fun emailManagement(
        email: String,
        type: String,
        prevEmailId: String,
        actionType: String
    ): Single<EmailManagementMfaData> {
        return apiService.updateEmailManagement(
            JsonApiRequestModel(
                type = Constants.Types.INIT_EMAIL_MANAGEMENT,
                attributes = EmailManagementAttributes(
                    email = email,
                    type = type,
                    previousEmailId = prevEmailId,
                    actionType = actionType
                )
            )
        ).map(EmailManagementMapper)
    }

    /**
     * Each mapper is a stateless singleton implementing the RxJava Function interface, so one
     * instance serves every map call; RxJava runs apply only on a successful reply, and an
     * exception thrown inside it turns the Single into an error. This one uses the attributes
     * only.
     */
    private object ProcessMetaDataMapper :
        Function<JsonApiModel<ProcessMetaDataResponse>, ProcessMetaData> {
        override fun apply(response: JsonApiModel<ProcessMetaDataResponse>): ProcessMetaData {
            return response.attributes.toProcessMetaData()
        }
    }

    /**
     * Converts only the attributes; the reply id is not used.
     */
    private object TaxProcessMetaMapper :
        Function<JsonApiModel<TaxProcessMetaResponse>, TaxProcessMetaData> {
        override fun apply(response: JsonApiModel<TaxProcessMetaResponse>): TaxProcessMetaData {
            return response.attributes.toTaxProcessMetaData()
        }
    }

    /**
     * Converts only the attributes; the reply id is not used.
     */
    private object PhoneProcessMetaMapper :
        Function<JsonApiModel<PhoneProcessMetaResponse>, PhoneProcessMetaData> {
        override fun apply(response: JsonApiModel<PhoneProcessMetaResponse>): PhoneProcessMetaData {
            return response.attributes.toPhoneProcessMetaData()
        }
    }


    /**
     * Converts only the attributes into EncryptionParameters; the reply id is not used.
     */
    private object EncryptionParametersMapper :
        Function<JsonApiModel<EncryptionParametersData>, EncryptionParameters> {
        override fun apply(response: JsonApiModel<EncryptionParametersData>): EncryptionParameters {
            return response.attributes.toEncryptionParameters()
        }
    }

    /**
     * Reads the addresses list inside the attributes and converts each entry, so an empty list
     * yields an empty result rather than an error.
     */
    private object ShippingAddressesMapper :
        Function<JsonApiModel<ShippingAddressResponse>, List<ShippingAddress>> {
        override fun apply(response: JsonApiModel<ShippingAddressResponse>): List<ShippingAddress> {
            return response.attributes.addresses.map {
                it.toShippingAddress()
            }
        }
    }

    /**
     * Passes the reply id along with the attributes, so the ConfiguredCard carries the id returned
     * by the server, not the cardId argument of the request.
     */
    private object PinLetterOrderMapper :
        Function<JsonApiModel<ConfigurationCardData>, ConfiguredCard> {
        override fun apply(response: JsonApiModel<ConfigurationCardData>): ConfiguredCard {
            return response.attributes.toConfiguredCard(response.id)
        }
    }

    /**
     * Same conversion as PinLetterOrderMapper, applied to activation replies.
     */
    private object CardActivationMapper :
        Function<JsonApiModel<ConfigurationCardData>, ConfiguredCard> {
        override fun apply(response: JsonApiModel<ConfigurationCardData>): ConfiguredCard {
            return response.attributes.toConfiguredCard(response.id)
        }
    }

    /**
     * Same conversion as PinLetterOrderMapper, applied to PIN change replies.
     */
    private object CardPinChangeMapper :
        Function<JsonApiModel<ConfigurationCardData>, ConfiguredCard> {
        override fun apply(response: JsonApiModel<ConfigurationCardData>): ConfiguredCard {
            return response.attributes.toConfiguredCard(response.id)
        }
    }

    /**
     * Hands the reply id to toChangePassword together with the attributes.
     */
    private object ChangePasswordMapper :
        Function<JsonApiModel<ChangePasswordData>, ChangePassword> {
        override fun apply(response: JsonApiModel<ChangePasswordData>): ChangePassword {
            return response.attributes.toChangePassword(response.id)
        }
    }

    /**
     * Keeps the reply id alongside the attributes in the email MFA data.
     */
    private object EmailManagementMapper :
        Function<JsonApiModel<EmailManagementResponse>, EmailManagementMfaData> {
        override fun apply(response: JsonApiModel<EmailManagementResponse>): EmailManagementMfaData {
            return response.attributes.toConfigureEmailData(response.id)
        }
    }

    /**
     * Keeps the reply id alongside the attributes in the phone MFA data.
     */
    private object PhoneManagementMapper :
        Function<JsonApiModel<PhoneManagementResponse>, PhoneManagementMfaData> {
        override fun apply(response: JsonApiModel<PhoneManagementResponse>): PhoneManagementMfaData {
            return response.attributes.toPhoneManagementData(response.id)
        }
    }

    /**
     * Keeps the reply id alongside the attributes in the tax MFA data.
     */
    private object TaxManagementMapper :
        Function<JsonApiModel<TaxManagementResponse>, TaxManagementMfaData> {
        override fun apply(response: JsonApiModel<TaxManagementResponse>): TaxManagementMfaData {
            return response.attributes.toTaxManagementData(response.id)
        }
    }

    /**
     * Builds RegulatoryUpdates from the attributes alone; the reply id is not used.
     */
    private object RegulatoryUpdatesMapper :
        Function<JsonApiModel<RegulatoryUpdatesResponse>, RegulatoryUpdates> {
        override fun apply(response: JsonApiModel<RegulatoryUpdatesResponse>): RegulatoryUpdates {
            return response.attributes.toRegulatoryUpdates()
        }
    }

    /**
     * Nesting the constants under the companion lets the request builders above write
     * Constants.Types.X without qualifying the class.
     */
    companion object {
        object Constants {
            /**
             * These strings fill the type field of each JsonApiRequestModel, so changing a value
             * changes what the server receives; PASSWORD_CHANGE is shared by changePassword and
             * confirmPasswordChange.
             */
            object Types {
                // Cards
                const val REPLACEMENT = "selfServiceCardOrderReplacement"
                /**
                 * Chosen by replaceCard for every reason other than DAMAGED.
                 */
                const val TRANSFER = "selfServiceCardOrderTransfer"
                /**
                 * Used only by configureCard.
                 */
                const val ACTIVATION = "selfServiceCardActivation"
                /**
                 * Used only by getConfiguredCard.
                 */
                const val PIN_LETTER_ORDER = "pinLetterOrder"
                /**
                 * Used only by setCardPin.
                 */
                const val PIN_CHANGE = "selfServiceCardPinChange"
                /**
                 * Used only by blockCard, whatever reason is given.
                 */
                const val REPLACE_CREDIT_CARD = "creditFenroRiaOrder"

                // Phone
                const val INIT_PHONE_MANAGEMENT = "selfServiceInitPhoneNumberManagement"

                // Tax
                const val INIT_TAX_MANAGEMENT = "selfServiceInitTaxDataManagement"

                // Password
                const val PASSWORD_CHANGE = "password-change"

                // Email
                const val INIT_EMAIL_MANAGEMENT = "selfServiceInitEmailAddressManagement"
            }
        }
    }
}
