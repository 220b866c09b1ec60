package telraria

import app.renbetec.DrawableIds
import app.renbetec.StringRes

/**
 * icon and title hold resource ids, not the drawable or text itself.
 */
internal sealed class RenbeTecMenuEntry(val icon: Int, val title: Int) {
    data object ResetChat: RenbeTecMenuEntry(
        icon = DrawableIds.XMARK_24,
        title = StringRes.resetChatButtonText
    )

    data object RenbeTecSurvey: RenbeTecMenuEntry(
        icon = DrawableIds.CIRCLE_INFO_24,
        title = StringRes.feedbackButtonText
    )

    data object TermsAndConditions: RenbeTecMenuEntry(
        icon = DrawableIds.NEWSPAPER_24,
        title = StringRes.termsAndConditions
    )

    data object DataProtection: RenbeTecMenuEntry(
        icon = DrawableIds.LOCK_24,
        title = StringRes.dataProtection
    )

    companion object {
        /**
         * The list order is the order the entries appear in the menu. Each call builds a new list.
         */
        fun getEntries(): List<RenbeTecMenuEntry> {
            return listOf(ResetChat, RenbeTecSurvey, TermsAndConditions, DataProtection)
        }
    }
}
