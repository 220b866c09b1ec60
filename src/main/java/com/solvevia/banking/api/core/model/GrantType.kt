package com.solvevia.banking.api.core.model

/**
 * The OAuth grant types the token endpoint takes.
 */
enum class GrantType(val type: String) {
    Password("password"),
    RefreshToken("refresh_token"),
    BankingUserMfa("banking_user_mfa"),
}
