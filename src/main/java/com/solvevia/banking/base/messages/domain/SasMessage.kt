/*
 * Headline, message text, an optional url with an isGaiaUrl flag, and an icon.
 */
package com.solvevia.banking.base.messages.domain

data class SasMessage(
    val message: String?,
    val headline: String?,
    val url: String?,
    val isGaiaUrl: Boolean,
    val messageIconResource: MessageIconResource?
)
