package app.order.options

import androidx.annotation.StringRes
import app.text3.Text

/**
 * The order options view states.
 *
 * @property limitInput Order options limit input.
 * @property stopInput Order options stop input.
 * @property orderExecutionInfo Order execution info.
 * @property validity Validity text.
 * @property limitTypeTitle Limit type title.
 * @property limitTypeDescription Limit type description.
 */
data class OrderOptionsViewState(
    val limitInput: OrderOptionsLimitInput?,
    val stopInput: OrderOptionsLimitInput?,
    val orderExecutionInfo: Text?,
    val validity: Text,
    val limitTypeTitle: Text,
    @StringRes val limitTypeDescription: Int
)
