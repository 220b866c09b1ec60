/*
 * Holds the force-update screen's title, description and button text as string resource ids for
 * callers.
 */
package app.product

import com.solvevia.banking.R

/**
 * Texts of the force-update screen.
 */
object CodeConstants {
    val TITLE_RES: Int = R.string.force_update_title
    val DESCRIPTION_RES: Int = R.string.force_update_description
    val BUTTON_TEXT_RES: Int = R.string.force_update_button
}
