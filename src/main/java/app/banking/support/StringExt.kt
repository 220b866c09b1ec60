/*
 * Small String helpers for masking and grouping card numbers, parsing decimals, URL and data-URI
 * checks, whitespace cleanup, and turning simple markup or Android Spanned text into Compose
 * AnnotatedString. Each function is independent and keeps no state; the masking helpers all route
 * through formatCardNumber.
 */
package app.banking.support

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.solvevia.banking.base.model.ProductCardType
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.ParseException

/**
 * Non-alphanumerics are stripped first, then the last four characters are split into pairs; "1234
 * 5678 9012 3456" gives "•••• 34 56". Fewer than four letters or digits make substring throw.
 */
fun String.maskCardNumber() = filter { it.isLetterOrDigit() }.let {
    val a = it.substring(it.length - 4, it.length - 2)
    val b = it.substring(it.length - 2, it.length)
    "•••• $a $b"
}

/**
 * Each run of any four characters gets a trailing space and trim drops the last one, so
 * "12345678901" becomes "1234 5678 901".
 */
fun String.groupIntoFours() = replace("....".toRegex(), "$0 ").trim()

fun String.maskByProductType(productCardType: ProductCardType): String {
    return formatCardNumber(productCardType, this, "••••")
}

fun formatCardNumber(productCardType: ProductCardType, cardNumber: String, middle: String): String {
    val filteredNumber = cardNumber.filter { it.isLetterOrDigit() }
    // Both substrings are taken before the type is checked, so even LOAN and BROKER need at least
    // four letters or digits or substring throws.
    val startFourDigits = filteredNumber.substring(startIndex = 0, endIndex = 4)
    val endFourDigits = filteredNumber
        .substring(startIndex = filteredNumber.length - 4, endIndex = filteredNumber.length)
    return when (productCardType) {
        // "1234567812345678" with "••••" gives "1234 •••• 5678".
        ProductCardType.GIRO -> "$startFourDigits $middle $endFourDigits"
        ProductCardType.VISA -> "$middle $endFourDigits"
        ProductCardType.LOAN -> ""
        ProductCardType.BROKER -> ""
    }
}

/**
 * Converts a 2-letter country code to its corresponding Emoji.
 */
fun String.countryCodeToEmoji(): String {
    if (length != 2 || any { !it.isLetter() }) {
        return ""
    }

    // Each uppercase letter is offset so 'A' maps to code point 0x1F1E6, 'B' to 0x1F1E7 and so on,
    // and the two results are joined.
    return uppercase()
        .map { char -> Character.toChars(0x1F1E6 - 0x41 + char.code).concatToString() }
        .joinToString(separator = "")
}

fun String?.orDefault(defaultValue: () -> String): String {
    // The lambda runs only for null or "", so a blank string like "  " is returned unchanged.
    return if (this.isNullOrEmpty()) defaultValue() else this
}

fun String.nullIfEmpty() = if (isEmpty()) null else this

/**
 * False when a host ending in mybank.example, with optional scheme and subdomains, is followed by
 * ':', '/', '?' or the end; "mybank.example.org" is still external.
 */
fun String.isExternalUrl(): Boolean =
    !"^(?:https?://)?(?:[a-z0-9-]+\\.)*mybank\\.example(?:[:/?]|\$)".toRegex(RegexOption.IGNORE_CASE).containsMatchIn(this)

fun parseDecimal(value: String?): BigDecimal? {
    if (value.isNullOrBlank()) {
        return null
    }
    return try {
        // Uses the default locale, so separators follow it, and parse reads only a leading number:
        // "12abc" yields 12.
        val format = NumberFormat.getNumberInstance()
        when (val number = format.parse(value)) {
            null -> null
            else -> BigDecimal(number.toString())
        }
    } catch (ex: ParseException) {
        null
    }
}

/**
 * Without a distinct JVM name this and the top-level parseDecimal(String?) would have the same JVM
 * signature.
 */
@JvmName("parseDecimalReceiver")
fun String?.parseDecimal(): BigDecimal? = parseDecimal(this)

/**
 * Only '.' counts as separator; "-1.5" matches, while "1.", "+1" and "1,5" do not.
 */
fun String.isDecimalNumber(): Boolean = "-?[0-9]+(\\.[0-9]+)?".toRegex().matches(this)

/**
 * Parse a simple <code>&lt;b&gt;bold marker&lt;/b&gt;</code> in a string, just like HTML tags.
 *
 * @return an annotated string with the markers removed and the marked parts in bold, for further display.
 */
fun String.parseBoldMarkup(): AnnotatedString {
    // Both tags split alike, so odd indices are the bold parts: "a<b>b</b>c" gives ["a","b","c"];
    // unbalanced tags just flip parity.
    val content = split("<b>", "</b>")
    return buildAnnotatedString {
        content.forEachIndexed { index, s ->
            if (index % 2 == 0) {
                append(s)
            } else {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(s)
                }
            }
        }
    }
}

/**
 * Transliterates German umlauts and special characters to their respective ASCII (7-bit) representation.
 * This function is not using simple normalization but maps each original German character to a
 * single Latin alphabet character, e.g. 'ü' becomes 'u'.
 */
fun String.transliterateGerman(): String =
    this.replace('ü', 'u')
        .replace('ä', 'a')
        .replace('ö', 'o')
        .replace('Ü', 'U')
        .replace('Ä', 'A')
        .replace('Ö', 'O')
        .replace('ß', 's')
        .replace('ẞ', 'S')

/**
 * Without a '?' the whole string is returned.
 */
fun String.beforeQuery(): String = split("?")[0]

fun String.removeWhitespace(): String = this.replace("\\s".toRegex(), "")

fun Spanned.toStyledText(useAsBold: FontWeight = FontWeight.Bold): AnnotatedString {
    val spanned = this
    return buildAnnotatedString {
        // The plain text is appended unchanged, so span offsets from the Spanned apply directly to
        // the AnnotatedString.
        append(spanned.toString())
        spanned.getSpans(0, spanned.length, Any::class.java).forEach {
            val spanStart = spanned.getSpanStart(it)
            val spanEnd = spanned.getSpanEnd(it)
            // Only bold, italic, underline and foreground color are carried over; any other span
            // is dropped.
            val style = when (it) {
                is StyleSpan -> when (it.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = useAsBold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(
                        fontWeight = useAsBold,
                        fontStyle = FontStyle.Italic
                    )
                    else -> null
                }
                is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                is ForegroundColorSpan -> SpanStyle(color = Color(it.foregroundColor))
                else -> null
            }
            if (style != null) addStyle(style, spanStart, spanEnd)
        }
    }
}

fun String.parseHtml(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
}

fun String.maskVisaCard(middle: String): String {
    return formatCardNumber(ProductCardType.VISA, this, middle)
}

fun String.isPdfDataUri(): Boolean = startsWith("data:application/pdf")

/**
 * "\r\n" is replaced first so a Windows line break becomes one space instead of two.
 */
fun String.normalizeWhitespace(): String = replace("\r\n", " ").replace('\r', ' ').replace('\n', ' ').replace('\t', ' ')
