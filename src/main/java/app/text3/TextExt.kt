/*
 * Helpers for the four Text cases (Value, Res, PluralRes, Concat). They resolve a Text to a String
 * through Android Resources, check for blank text and supply defaults, build Text values, and
 * flatten or edit the plain-value parts. Both resolving and blank checks recurse through Concat
 * parts, and resolving also recurses through Text format arguments.
 */
package app.text3

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

fun Text.resolveString(res: Resources): String {
    return when (this) {
        is Text.Value -> value
        is Text.Res -> {
            if (formatArgs.isEmpty()) {
                res.getString(id)
            } else {
                // Format arguments that are Text are resolved first so the formatter gets strings,
                // and other arguments pass through unchanged.
                res.getString(
                    id,
                    *formatArgs.map { if (it is Text) it.resolveString(res) else it }
                        .toTypedArray()
                )
            }
        }
        is Text.PluralRes -> {
            if (formatArgs.isEmpty()) {
                res.getQuantityString(id, quantity)
            } else {
                res.getQuantityString(
                    id,
                    quantity,
                    *formatArgs.map { if (it is Text) it.resolveString(res) else it }
                        .toTypedArray()
                )
            }
        }
        is Text.Concat -> texts.fold("") { acc, text ->
            acc + text.resolveString(res)
        }
    }
}

@Composable
fun Text.resolveComposable(): String {
    return resolveString(LocalContext.current.resources)
}

/**
 * Blank texts are replaced too, and the default lambda runs only in that case.
 */
fun Text?.orDefault(defaultValue: () -> Text): Text {
    return if (this != null && !isBlank()) this else defaultValue()
}

fun Text.isBlank(): Boolean {
    // Resource ids of 0 count as blank without being resolved, and an empty Concat is blank
    // because all() on an empty list is true.
    return when (this) {
        is Text.Value -> value.isBlank()
        is Text.Res -> id == 0
        is Text.PluralRes -> id == 0
        is Text.Concat -> texts.all { it.isBlank() }
    }
}

fun Text?.isNotBlank(): Boolean = isNullOrBlank().not()

fun Text?.isNullOrBlank(): Boolean = this == null || isBlank()

fun Text?.orEmpty(): Text = this ?: Text.empty()

fun ofResource(id: Int): Text.Res = Text.Res(id = id)

fun String.ofValue(): Text.Value = Text.Value(value = this)

@JvmName("valueOf")
fun ofValue(value: String): Text.Value = Text.Value(value = value)

fun Text.Concat.collapseToValue(): Text {
    // The Concat is collapsed only when every part is a Value. For example, Value("a") and
    // Value("b") become Value("ab"), while a single Res part keeps the Concat as it is.
    return if (texts.all { it is Text.Value }) {
        texts.joinToString(separator = "") { (it as Text.Value).value }.ofValue()
    } else {
        this
    }
}

fun Text.simplify(): Text {
    return if (this is Text.Concat) collapseToValue() else this
}

/**
 * Only direct Value parts are edited, and nested Concat or resource parts are left as they are.
 */
fun Text.Concat.replaceInComposite(what: String, with: String): Text.Concat {
    val newTexts = texts.map { if (it is Text.Value) it.replaceInValue(what, with) else it }
    return Text.Concat(newTexts)
}

fun Text.Value.replaceInValue(what: String, with: String): Text.Value {
    return Text.Value(value = value.replace(what, with))
}

/**
 * Res and PluralRes are returned unchanged because their text exists only after resolution.
 */
fun Text.replaceIn(what: String, with: String): Text {
    return when (this) {
        is Text.Value -> replaceInValue(what, with)
        is Text.Concat -> replaceInComposite(what, with)
        else -> this
    }
}
