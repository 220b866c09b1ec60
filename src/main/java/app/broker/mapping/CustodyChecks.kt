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
