package app.text3

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Display text made of a plain value, a string or plural resource, or a concatenation of texts.
 */
@Serializable
sealed interface Text : JavaSerializable {

    @Serializable
    data class Value(val value: String) : Text

    data class Res(@StringRes val id: Int, val formatArgs: List<Any> = emptyList()) : Text {

        /**
         * Copies the varargs into a list so data-class equality compares the arguments by content,
         * not by array identity.
         */
        constructor(@StringRes id: Int, vararg formatArgs: Any) : this(id, formatArgs.toList())
    }

    data class PluralRes(
        @PluralsRes val id: Int,
        val quantity: Int,
        val formatArgs: List<Any> = emptyList(),
    ) : Text {

        /**
         * Same list conversion as Res, keeping equality content-based.
         */
        constructor(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any) : this(id, quantity, formatArgs.toList())
    }

    data class Concat(val texts: List<Text>) : Text {

        /**
         * Nested concatenations are kept as given, not flattened.
         */
        constructor(vararg texts: Text) : this(texts.toList())
    }

    companion object {

        fun empty(): Value = Value("")
    }

    // Two plain values are merged into one; anything else becomes a concatenation.
    fun concat(text: Text): Text {
        // Example: Value("a").concat(Value("b")) gives Value("ab").
        return if (this is Value && text is Value) {
            Value(this.value + text.value)
        } else {
            Concat(this, text)
        }
    }

    /**
     * A non-Value receiver keeps its structure: Res.appendString("x") gives Concat(Res,
     * Value("x")).
     */
    fun appendString(string: String): Text {
        return if (this is Value) {
            Value(this.value + string)
        } else {
            concat(Value(string))
        }
    }
}
