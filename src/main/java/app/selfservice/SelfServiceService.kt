/*
 * Declares the self-service operations for email, online banking, cards, tax, phone, password, PIN
 * and regulatory updates as RxJava calls. Calls returning Single yield exactly one result, such as
 * MFA data or a configured card, or an error. Calls returning Completable only signal success or
 * an error. SelfServiceModule supplies the implementation through SelfServiceProvider.
 */
package app.selfservice

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.core.model.common.Id as Id_2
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

interface SelfServiceService {
    /**
     * type and actionType default to "private" and "change"; Kotlin forbids overriding methods
     * from redeclaring defaults, so these values apply to every implementation whenever callers
     * omit them.
     */
    fun emailManagement(
        email: String,
        type: String = "private",
        prevEmailId: String,
        actionType: String = "change",
    ): I_2<EmailManagementMfaData>

    fun activateOnlineBanking(): b_2
    fun deactivateOnlineBanking(): b_2
    fun blockCard(cardId: String, reason: CardReplacementReason): b_2
    /**
     * Only cardId and reason are required; every other argument defaults to null, so callers pass
     * just the options they set.
     */
    fun replaceCard(
        cardId: String,
        reason: CardReplacementReason,
        iban: String? = null,
        expiryDurationInMonth: Int? = null,
        plastic: Boolean? = null,
        digital: Boolean? = null,
        cardLetter: String? = null,
        mailingAddress: MailingAddress? = null,
    ): b_2

    fun getShippingAddresses(cardId: String): I_2<List<ShippingAddress>>
    fun requestTaxManagementMfa(taxManagementAttributes: List<TaxManagementAttributes>): I_2<TaxManagementMfaData>
    fun requestPhoneManagementMfa(configPhoneNumber: ConfigPhoneNumber): I_2<PhoneManagementMfaData>
    fun changePassword(password: String): I_2<ChangePassword>
    /**
     * Takes both password entries along with the id and mfaId; returns Completable, so only
     * success or an error is reported.
     */
    fun confirmPasswordChange(id: String, mfaId: String, password: String, confirmPassword: String): b_2
    /**
     * userId may be null, and the PIN is passed already encrypted; setCardPin takes no user at
     * all.
     */
    fun configureCard(cardId: String, userId: String?, encryptedPin: String): I_2<ConfiguredCard>

    fun setCardPin(cardId: String, encryptedPin: String): I_2<ConfiguredCard>
    fun getConfiguredCard(cardId: Id_2): I_2<ConfiguredCard>
    fun getEncryptionParameters(): I_2<EncryptionParameters>
    fun getRegulatoryUpdates(): I_2<RegulatoryUpdates>
    fun markAsRead(): b_2
    fun dismiss(): b_2
    fun getProcessMetaData(processId: String): I_2<ProcessMetaData>
    /**
     * Unlike getProcessMetaData, which takes a plain String, these two lookups take an Id.
     */
    fun getTaxProcessMetaData(processId: Id_2): I_2<TaxProcessMetaData>
    fun getPhoneProcessMetaData(processId: Id_2): I_2<PhoneProcessMetaData>
}
