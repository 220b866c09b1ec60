/*
 * Declares the read-only contract for an order being prepared: the account, instrument, side,
 * optional quote, the order itself, regulatory documents, ex-ante fee data and an experience flag.
 * Extending Parcelable lets implementations be put into a Bundle.
 */
package com.solvevia.banking.broker.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * Keep stops code shrinking from removing or renaming this type. Being sealed, its implementations
 * must sit in the same module and package, so a when over them can be exhaustive.
 */
@Keep
sealed interface OrderData : OrderDataGetters, Parcelable {
    val accountId: Identifier
    val tradingAmountUnit: AmountUnit
    val instrument: Instrument
    val side: Side
    val quote: Quote?
    val regulatoryDocuments: List<RegulatoryDocument>
    val exAnteDocumentUri: String
    val order: Order
    val exAnteFees: ExAnteFees
    val experienceInfoIncomplete: Boolean
}
