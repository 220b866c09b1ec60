package com.solvevia.banking.login.destinations

import com.solvevia.banking.login.R

/**
 * The navigation actions that lead back into the login flow.
 */
object LoginDestinations {
    val LOGIN: Int = R.id.login_action_to_login
    val FALLBACK: Int = R.id.login_action_to_fallback
}
