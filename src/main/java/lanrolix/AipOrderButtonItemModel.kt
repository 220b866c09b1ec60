/*
 * Order overview list item that shows a button with a string-resource label.
 */
package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes

@z_2(parameters = 0)
internal data class AipOrderButtonItemModel(
    @StringRes val label: Int
) : AipOrderItem
