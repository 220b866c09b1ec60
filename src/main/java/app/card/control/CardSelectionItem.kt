/*
 * Models the entries of a card selection list: a loading placeholder, a giro card entry with no
 * data, and a normal card entry that carries the card's details. Because the interface is sealed,
 * a when over these three cases needs no else branch.
 */
package app.card.control

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate

sealed interface CardSelectionItem {

    @z_2(parameters = 0)
    data object LoadingItem : CardSelectionItem

    @z_2(parameters = 0)
    data object GiroCardItem : CardSelectionItem

    /**
     * Only cardId, title, maskedPan and cardViewState must be given. The rest have defaults, with
     * the type falling back to credit card and the relationship to unspecified.
     */
    @z_2(parameters = 0)
    data class NormalItem(
        val cardId: Identifier,
        val title: String,
        val customName: String? = null,
        val maskedPan: String,
        val cardType: CardType = CardType.CREDIT_CARD,
        val userCardRelationship: UserCardRelationship = UserCardRelationship.UNSPECIFIED,
        val cardViewState: CardViewState,
        val categoryControls: List<CategoryControl> = emptyList(),
        val referenceAccountIban: String? = null,
        val hasFollowUpCard: Boolean = false,
        val creationDate: LocalDate? = null
    ) : CardSelectionItem
}
