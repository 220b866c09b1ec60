/*
 * Order overview item showing disclaimer text with an optional action.
 */
package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text

@z_2(parameters = 0)
internal data class AipOrderDisclaimerItemModel(
    val text: Text,
    val action: OrderOverviewAction? = null
) : AipOrderItem
