/*
 * Builds attribute rows describing a position's custody details: a block, a characteristic, the
 * custody type, or a placeholder. Each factory reads one part of position.custody and pairs a
 * title with a date or value and an optional reason. Rows default to the last place in their
 * group, and copy(position) lets list code move them.
 */
package app.instrumentdetails

import app.banking.support.formatLocalDate
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.shared.BlockType
import com.solvevia.banking.api.broker.model.shared.CharacteristicType
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@Keep2
data class InstrumentDetailsAttributeItem(
    val typeTitle: Text,
    val typeValue: Text,
    val reasonTitle: Text?,
    val reasonValue: Text?,
    override val groupPosition: GroupPosition = GroupPosition.LAST,
) : PositionedCopyable<InstrumentDetailsAttributeItem>, InstrumentDetailsItem {

    /**
     * Delegates to the data-class copy so that only groupPosition changes.
     */
    override fun copy(position: GroupPosition): InstrumentDetailsAttributeItem {
        return copy(groupPosition = position)
    }

    companion object {
        /**
         * The type value is the block date as a local date, or the no-date text; only
         * CAPITAL_MEASURE gets a reason, and other block types leave the reason null while the
         * reason title stays set.
         */
        fun fromBlock(position: Position): InstrumentDetailsAttributeItem {
            val block = position.custody.block
            return InstrumentDetailsAttributeItem(
                typeTitle = Text.Res(res.R.string.instrument_details_attribute_type_title),
                typeValue = block.blockDate?.let { dateTime -> dateTime.formatLocalDate() }?.ofValue() ?: Text.Res(res.R.string.instrument_details_attribute_no_date),
                reasonTitle = Text.Res(res.R.string.instrument_details_attribute_reason_title),
                reasonValue = when (block.blockType) {
                    BlockType.CAPITAL_MEASURE -> Text.Res(res.R.string.instrument_details_attribute_reason_capital_measure)
                    else -> null
                },
            )
        }

        /**
         * Leaves both reason fields null, so no reason is shown.
         */
        fun placeholder(): InstrumentDetailsAttributeItem {
            return InstrumentDetailsAttributeItem(
                typeTitle = Text.Res(res.R.string.instrument_details_attribute_placeholder_title),
                typeValue = Text.Res(res.R.string.instrument_details_attribute_placeholder_value),
                reasonTitle = null,
                reasonValue = null,
            )
        }

        /**
         * The reason `when` has no else branch, so a new CharacteristicType constant needs its own
         * branch here before this compiles.
         */
        fun fromCharacteristic(position: Position): InstrumentDetailsAttributeItem {
            val characteristic = position.custody.characteristic
            return InstrumentDetailsAttributeItem(
                typeTitle = Text.Res(res.R.string.instrument_details_attribute_type_title),
                typeValue = characteristic.characteristicDate?.let { dateTime -> dateTime.formatLocalDate() }?.ofValue() ?: Text.Res(res.R.string.instrument_details_attribute_no_date),
                reasonTitle = Text.Res(res.R.string.instrument_details_attribute_reason_title),
                reasonValue = when (characteristic.characteristicType) {
                    CharacteristicType.NO_CHARACTERISTIC,
                    CharacteristicType.CHARACTERISTIC,
                    CharacteristicType.UNKNOWN,
                    -> null
                    CharacteristicType.EMPLOYEE_SHARE -> Text.Res(res.R.string.instrument_details_attribute_reason_employee_share)
                    CharacteristicType.OPEN_END_REAL_ESTATE_FUND -> Text.Res(res.R.string.instrument_details_attribute_reason_open_end_real_estate_fund)
                },
            )
        }

        /**
         * Shows the custody type's raw value with no reason fields.
         */
        fun fromCustodyType(position: Position): InstrumentDetailsAttributeItem = InstrumentDetailsAttributeItem(
            typeTitle = Text.Res(res.R.string.instrument_details_attribute_custody_type_title),
            typeValue = position.custody.custodyType.ofValue(),
            reasonTitle = null,
            reasonValue = null,
        )
    }
}
