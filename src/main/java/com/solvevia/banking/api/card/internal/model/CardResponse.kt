/*
 * Holds the card fields that credit and debit responses share, each with a default so that a field
 * the server leaves out reads as empty or null. The protected helpers turn these raw strings into
 * model types. CreditCardResponse and DebitCardResponse call the helpers while they build their
 * own card models, so the parsing rules for the shared fields live in one place.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CardNetwork
import com.solvevia.banking.api.card.model.CardState
import com.solvevia.banking.api.card.model.CardStatus
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.card.model.Holder
import com.solvevia.banking.api.card.model.Person
import com.solvevia.banking.api.card.model.Product
import com.solvevia.banking.api.card.model.Reason
import com.solvevia.banking.api.card.model.ReferenceAccount
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.api.core.model.common.Balance
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import org.threeten.bp.ZonedDateTime
import java.math.BigDecimal

/**
 * The attributes of a card as the server sends them; CardResponseDeserializer picks the credit or
 * debit kind.
 */
internal abstract class CardResponse {
    val cardType: String = ""
    val maskedPan: String = ""
    val network: String = ""
    val engravedLine1: String? = null
    val engravedLine2: String? = null
    val activationDate: String? = null
    val expiryDate: String = ""
    val blockedSince: String? = null
    val status: StatusResponse? = null
    val holder: HolderResponse? = null
    val product: Product? = null
    val followUpCardId: String? = null
    val referenceAccount: ReferenceAccountResponse? = null
    val userCardRelationship: String? = null

    class StatusResponse(
        val category: String?,
        val description: String?,
        val since: String?,
        val reason: String?,
        val final: Boolean?
    )

    class HolderResponse(val person: Person?)

    class ReferenceAccountResponse(val iban: String?)

    class BalanceResponse(val value: BigDecimal, val currencyCode: String)

    /**
     * Builds a status even when none was sent: all of its parts are then null, and the category is
     * created from an empty string. A reason is created only when one is present.
     */
    protected fun cardStatus() = CardStatus(
        category = CardState.create(status?.category.orEmpty()),
        description = status?.description,
        since = status?.since?.toDate(),
        reason = status?.reason?.let { Reason.create(it) },
        `final` = status?.final
    )

    protected fun holder() = Holder(holder?.person)

    /**
     * Wraps the IBAN only when one was sent; otherwise the result is ReferenceAccount(null).
     */
    protected fun referenceAccount() = ReferenceAccount(referenceAccount?.iban?.let { Iban(it) })

    protected fun network() = CardNetwork.create(network)

    protected fun type() = CardType.create(cardType)

    /**
     * Exact match on the raw value, for example "owner" gives OWNER, while null, "Owner" or any
     * other text gives UNSPECIFIED.
     */
    protected fun relationship() = UserCardRelationship.create(userCardRelationship)

    /**
     * Parses ISO zoned date-time text such as "2024-01-31T10:15:30+01:00" and throws on any other
     * form, including an empty string.
     */
    protected fun String.toDate(): ZonedDateTime = ZonedDateTime.parse(this)

    protected fun BalanceResponse.toBalance() = Balance(value, CurrencyCode(currencyCode))
}
