/*
 * Converts the broker's custody payload, with its nested block and characteristic parts, into a
 * Custody. Type strings go through the create factories of their domain types, and optional dates
 * go through DateParser.parse.
 */
package com.solvevia.banking.api.broker.internal.legacyorderbook.model.response

import com.solvevia.banking.api.broker.model.legacybroker.Custody
import com.solvevia.banking.api.broker.model.legacyorderbook.CertificateType
import com.solvevia.banking.api.broker.model.legacyorderbook.CustodyTypeId
import com.solvevia.banking.api.broker.model.shared.BlockType
import com.solvevia.banking.api.broker.model.shared.CharacteristicType
import com.solvevia.banking.shared.util.date.DateParser

/**
 * The safekeeping of the securities of an order as the broker endpoints send it.
 */
data class OrderBookEntryCustodyResponse(
    val block: BlockResponse,
    val characteristic: CharacteristicResponse,
    val certificateType: String,
    val custodyType: String,
    val custodyTypeId: String? = null
) {
    /**
     * Block and characteristic dates are parsed only when present, and custodyType stays as raw
     * text. The possibly null custodyTypeId goes to CustodyTypeId.create as it is, so that factory
     * decides what an absent id becomes.
     */
    fun toCustody() = Custody(
        block = Custody.Block(BlockType.create(block.blockType), block.blockDate?.let(DateParser::parse)),
        characteristic = Custody.Characteristic(
            CharacteristicType.create(characteristic.characteristicType),
            characteristic.characteristicDate?.let(DateParser::parse)
        ),
        certificateType = CertificateType.create(certificateType),
        custodyType = custodyType,
        custodyTypeId = CustodyTypeId.create(custodyTypeId)
    )

    data class BlockResponse(val blockType: String, val blockDate: String? = null)

    data class CharacteristicResponse(val characteristicType: String, val characteristicDate: String? = null)
}
