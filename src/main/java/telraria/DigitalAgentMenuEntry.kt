/*
 * Defines the fixed set of digital agent menu options as singleton objects, each pairing an icon
 * drawable id with a title string resource id.
 */
package telraria

import app.renbetec.DrawableIds
import app.renbetec.StringRes

internal sealed class DigitalAgentMenuEntry(val icon: Int, val title: Int) {
    data object ResetChat: DigitalAgentMenuEntry(
        icon = DrawableIds.XMARK_24,
        title = StringRes.resetChatButtonText
    )

    data object DigitalAgentSurvey: DigitalAgentMenuEntry(
        icon = DrawableIds.CIRCLE_INFO_24,
        title = StringRes.feedbackButtonText
    )

    data object TermsAndConditions: DigitalAgentMenuEntry(
        icon = DrawableIds.NEWSPAPER_24,
        title = StringRes.termsAndConditions
    )

    data object DataProtection: DigitalAgentMenuEntry(
        icon = DrawableIds.LOCK_24,
        title = StringRes.dataProtection
    )

    companion object {
        /**
         * Builds a new list on each call in this order: reset chat, survey, terms, data
         * protection; an entry object missing from this list never appears.
         */
        fun getEntries(): List<DigitalAgentMenuEntry> {
            return listOf(ResetChat, DigitalAgentSurvey, TermsAndConditions, DataProtection)
        }
    }
}
