/*
 * Three effect types: a link warning with a message resource, an error carrying its throwable, and
 * an internal link to open.
 */
package app.elrono

import compose.Keep2

sealed interface DigitalAgentEffect {

    @Keep2
    data class ShowExternalLinkWarning(
        val messageRes: Int,
        val link: String,
    ) : DigitalAgentEffect

    @Keep2
    data class ShowError(
        val error: Throwable,
    ) : DigitalAgentEffect

    @Keep2
    data class OpenInternalLink(
        val link: String,
    ) : DigitalAgentEffect
}
