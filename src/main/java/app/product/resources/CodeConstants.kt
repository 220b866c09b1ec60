package app.product.resources

import com.solvevia.banking.R

/**
 * Texts that the app's helpers show.
 */
object CodeConstants {
    val COPIED_TO_CLIPBOARD: Int = R.string.copied_to_clipboard
}
