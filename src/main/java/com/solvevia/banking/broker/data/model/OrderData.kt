package com.solvevia.banking.broker.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.core.model.common.Identifier

@Keep
sealed interface OrderData : Parcelable {
    val accountId: Identifier
    val tradingAmountUnit: AmountUnit
    val amount: Amount
    val selectedMarketLabel: Text
    val instrument: Instrument
    val side: Side
    val limit: Limit
    val validity: Validity
    val quote: Quote?
    val regulatoryDocuments: List<RegulatoryDocument>
    val exAnteDocumentUri: String
    val order: Order
    val exAnteFees: ExAnteFees
    val experienceInfoIncomplete: Boolean
    /**
     * True only for OrderChangeData. It follows from the concrete type, so implementations never
     * set it.
     */
    val isChangeOrderContext: Boolean
        get() = this is OrderChangeData
}
