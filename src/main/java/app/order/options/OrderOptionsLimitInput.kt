package app.order.options

import androidx.annotation.StringRes

/**
 * Order options for user input.
 *
 * @property rawInput Raw value of the input.
 * @property hint Hint for the input.
 * @property distance Distance text for the input.
 * @property error Error to show if there is a problem with the input.
 */
data class OrderOptionsLimitInput(
    val rawInput: String,
    @StringRes val hint: Int,
    val distance: String?,
    @StringRes val error: Int?
)
