package com.solvevia.banking.api.dralavan.model

/** What the customer did with an offer's shop link, as the visit-link request names it. */
enum class CashbackLinkAction(val actionValue: String) {
    Click("click"),
    Copy("copy")
}
