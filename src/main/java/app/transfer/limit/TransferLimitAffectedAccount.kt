package app.transfer.limit

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import com.solvevia.banking.api.core.model.common.Iban
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * Represents an account affected by a transfer limit
 *
 * @property iban of the affected account
 * @property accountName of the affected account
 */
@z_2(parameters = 0)
data class TransferLimitAffectedAccount(
    val iban: Iban,
    val accountName: Text,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : PositionedCopyable<TransferLimitAffectedAccount> {
    /**
     * The named argument resolves to the generated data-class copy, not this overload, so there is
     * no recursion and only the position changes.
     */
    override fun copy(position: GroupPosition) = this.copy(
        groupPosition = position,
    )
}
