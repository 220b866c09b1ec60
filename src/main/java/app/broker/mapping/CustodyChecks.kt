package app.broker.mapping

import com.solvevia.banking.api.broker.model.legacybroker.Custody
import com.solvevia.banking.api.broker.model.legacyorderbook.CertificateType
import com.solvevia.banking.api.broker.model.legacyorderbook.CustodyTypeId
import com.solvevia.banking.api.broker.model.shared.BlockType
import com.solvevia.banking.api.broker.model.shared.CharacteristicType

/**
 * All four must hold: no block, no characteristic, normal pieces and collective custody.
 */
fun Custody.isPlainCustody(): Boolean =
    hasNoBlock() && hasNoCharacteristic() && hasNormalPieces() && isCollectiveCustody()

fun Custody.hasNormalPieces(): Boolean = certificateType == CertificateType.NORMAL_PIECES

fun Custody.isCollectiveCustody(): Boolean = custodyTypeId == CustodyTypeId.COLLECTIVE_CUSTODY_COLLECTIVE_CERTIFICATE

fun Custody.hasNoBlock(): Boolean = block.blockType == BlockType.NO_BLOCK

fun Custody.hasNoCharacteristic(): Boolean = characteristic.characteristicType == CharacteristicType.NO_CHARACTERISTIC

/**
 * True only when block and characteristic are both set and share the same date.
 */
fun Custody.hasMatchingBlockAndCharacteristic(): Boolean =
    block.blockType == BlockType.BLOCK &&
        characteristic.characteristicType == CharacteristicType.CHARACTERISTIC &&
        block.blockDate == characteristic.characteristicDate

/**
 * Looser than isPlainCustody: any custody type, any certificate type except OTHER, and an open-end
 * real estate fund characteristic allowed.
 */
fun Custody.isSimpleTradable(): Boolean =
    hasNoBlock() &&
        certificateType != CertificateType.OTHER &&
        (hasNoCharacteristic() || characteristic.characteristicType == CharacteristicType.OPEN_END_REAL_ESTATE_FUND)

// Which rows the instrument details leave out for a position in this custody: a row shows only
// what sets the custody apart from plain collective custody of normal pieces.

/** The row of the position's characteristic, left out when it has none. */
fun Custody.skipsSafekeepingInfo(): Boolean = hasNoCharacteristic()

/** The row of the position's block, left out when it has none. */
fun Custody.skipsLockupInfo(): Boolean = hasNoBlock()

/** The custody type row, left out for collective custody. */
fun Custody.skipsCustodyTypeInfo(): Boolean = isCollectiveCustody()

/** The rows on custody abroad, left out for a plain custody. */
fun Custody.skipsForeignCustodyInfo(): Boolean = isPlainCustody()

/** The currency row of one of several positions, left out for a plain custody. */
fun Custody.skipsCurrencyInfo(): Boolean = isPlainCustody()

/** Whether the position can be sold: no block and a tradable certificate. */
fun Custody.isSellable(): Boolean = isSimpleTradable()
