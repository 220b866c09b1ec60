package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.legacyorderbook.CertificateType
import com.solvevia.banking.api.broker.model.legacyorderbook.CustodyTypeId
import com.solvevia.banking.api.broker.model.shared.BlockType
import com.solvevia.banking.api.broker.model.shared.CharacteristicType
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * How and where the securities of a position are held.
 * @property custodyType The kind of safekeeping as text for display.
 */
data class Custody(
    val block: Block,
    val characteristic: Characteristic,
    val certificateType: CertificateType,
    val custodyType: String,
    val custodyTypeId: CustodyTypeId
) : Serializable {

    /**
     * A block on the securities, such as a pledge, and since when it applies.
     */
    data class Block(
        val blockType: BlockType,
        val blockDate: ZonedDateTime?
    ) : Serializable

    /**
     * A special feature of the securities, and since when it applies.
     */
    data class Characteristic(
        val characteristicType: CharacteristicType,
        val characteristicDate: ZonedDateTime?
    ) : Serializable
}
