package app.elrono

import compose.Keep2

/**
 * Each effect only carries data. The link strings are passed on exactly as given.
 */
sealed interface RenbeTecEffect {

    @Keep2
    data class ShowExternalLinkWarning(
        val messageRes: Int,
        val link: String,
    ) : RenbeTecEffect

    @Keep2
    data class ShowError(
        val error: Throwable,
    ) : RenbeTecEffect

    @Keep2
    data class OpenInternalLink(
        val link: String,
    ) : RenbeTecEffect
}
