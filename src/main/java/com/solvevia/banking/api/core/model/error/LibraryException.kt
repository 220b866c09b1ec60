package com.solvevia.banking.api.core.model.error

/**
 * Failures that the core API client finds on its own, before or instead of asking the server.
 */
sealed class LibraryException(message: String) : Exception(message) {
    object RefreshTokenMissingException : LibraryException("No refresh token is stored")

    object RefreshTokenIsExpiredException : LibraryException("The refresh token has expired")

    object AccessTokenMissingException : LibraryException("No access token is stored")

    object AccessTokenIsExpiredException : LibraryException("The access token has expired")

    object InvalidTokenFactorType : LibraryException("The token was not granted with two factors")
}
