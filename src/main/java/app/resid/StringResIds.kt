/*
 * Exposes each click-to-pay text as a read-only string resource id, named by where the screen
 * shows it.
 */
package app.resid

import com.solvevia.banking.R

/**
 * Texts of the click-to-pay registration and verification screens.
 */
object StringResIds {
    val approveText: Int = R.string.mellenix_approve_text
    val continueButton: Int = R.string.mellenix_continue_button
    /**
     * customerDataErrorMessage is separate from registrationErrorMessage and points to its own
     * string.
     */
    val customerDataErrorMessage: Int = R.string.mellenix_customer_data_error_message
    val headerTitle: Int = R.string.mellenix_header_title
    val linkDialogConfirm: Int = R.string.mellenix_link_dialog_confirm
    val linkDialogMessage: Int = R.string.mellenix_link_dialog_message
    val linkDialogTitle: Int = R.string.mellenix_link_dialog_title
    val manageDescription: Int = R.string.mellenix_manage_description
    val manageLinkText: Int = R.string.mellenix_manage_link_text
    val notEnrolledInfoLong: Int = R.string.mellenix_not_enrolled_info_long
    val notEnrolledTitle: Int = R.string.mellenix_not_enrolled_title
    /**
     * The registration ids cover the screen's title and its success and error messages.
     */
    val registrationErrorMessage: Int = R.string.mellenix_registration_error_message
    val registrationSuccessMessage: Int = R.string.mellenix_registration_success_message
    val registrationTitle: Int = R.string.mellenix_registration_title
    val toolbarTitle: Int = R.string.mellenix_toolbar_title
}
