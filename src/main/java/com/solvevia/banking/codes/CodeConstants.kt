package com.solvevia.banking.codes

import app.renbetec.R

/**
 * String resource ids of the digital agent's menu links, its link dialog and the web banking page
 * that its contact form action opens.
 */
object CodeConstants {
    val surveyDialogMessage = R.string.renbetec_survey_dialog_message
    val surveyLink = R.string.renbetec_survey_link
    val termsAndConditionsLink = R.string.renbetec_terms_and_conditions_link
    val dataProtectionLink = R.string.renbetec_data_protection_link
    val openLinkButton = R.string.renbetec_open_link
    val cancelButton = R.string.renbetec_cancel
    val web_banking_base_url = R.string.renbetec_web_banking_url
}
