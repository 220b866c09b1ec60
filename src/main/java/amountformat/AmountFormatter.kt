package amountformat

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus
import java.math.BigDecimal

/** Decides which text an amount field keeps after an edit. */
interface AmountFormatter {
    /** The text to keep: [newText] when it is an amount as typed, else [oldText]. */
    fun filter(newText: String, oldText: String): String
}

/** Digits with at most one decimal separator (point or comma) and at most two decimals. */
class DefaultAmountFormatter : AmountFormatter {
    override fun filter(newText: String, oldText: String): String =
        if (newText.matches(Regex("\\d*([.,]\\d{0,2})?"))) newText else oldText
}

/** Converts between an amount's decimal string and the text of an amount field. */
object AmountTextConverter {
    fun toText(value: String): String = value

    /** The amount of [text], with a comma read as the decimal point; zero when it is empty. */
    fun toDecimal(text: String): BigDecimal = text.replace(',', '.').toBigDecimalOrNull() ?: BigDecimal.ZERO
}

/** A text toolbar that never shows, so an amount field offers no copy and paste menu. */
object EmptyTextToolbar : TextToolbar {
    override val status: TextToolbarStatus get() = TextToolbarStatus.Hidden
    override fun hide() = Unit
    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
    ) = Unit
}
