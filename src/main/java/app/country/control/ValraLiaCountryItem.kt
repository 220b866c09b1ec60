package app.country.control

import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import ui.listitem.GroupPosition

/**
 * emojiCode is private but still takes part in equals, hashCode and copy.
 */
data class ValraLiaCountryItem(
    override val id: Long,
    val country: IsoRecognizedCountry,
    val title: String,
    private val emojiCode: String,
    val isChecked: Boolean,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val groupPosition: GroupPosition
) : ValraLiaItem(id = id, isFixed = false)
