package lanridex

import compose.Keep2
import app.text3.Text
import com.solvevia.banking.api.account.model.PrivoLorType

/**
 * One selectable limit type row, with its title and description held as Text.
 */
@Keep2
data class PrivoLorTypeItem(
    val limitType: PrivoLorType,
    val title: Text,
    val description: Text
)
