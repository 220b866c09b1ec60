/*
 * Holds the colour set for a dialog that attaches a document to a transaction, plus a nested set
 * for its checkbox row. Both classes have private constructors, so instances come only from their
 * @Composable colors() factories. Those factories' defaults read SdkTheme.colors.dialogs, so they
 * must be called during composition. The outer factory builds the nested set through
 * CheckableContentColors.colors() unless one is passed in. Equality and hashing cover every field,
 * including the nested set, so two instances built from the same colours compare equal.
 */
package attachdoc.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.t0_2
import androidx.compose.ui.graphics.Color
import checkbox.CheckboxColors
import theme.SdkTheme

@t0_2
class AttachDocumentToTransactionDialogColors private constructor(
    val containerColor: Color,
    val headerIconColor: Color,
    val titleColor: Color,
    val contentColor: Color,
    val buttonTextColor: Color,
    val checkableContentColors: CheckableContentColors,
) {
    companion object {
        /**
         * Header icon, title and content all default to the dialog onSurface colour, and button
         * text defaults to primary, so overriding one argument changes only that slot.
         */
        @Composable
        fun colors(
            containerColor: Color = SdkTheme.colors.dialogs.surface,
            headerIconColor: Color = SdkTheme.colors.dialogs.onSurface,
            titleColor: Color = SdkTheme.colors.dialogs.onSurface,
            contentColor: Color = SdkTheme.colors.dialogs.onSurface,
            buttonTextColor: Color = SdkTheme.colors.dialogs.primary,
            checkableContentColors: CheckableContentColors = CheckableContentColors.colors(),
        ) = AttachDocumentToTransactionDialogColors(
            containerColor = containerColor,
            headerIconColor = headerIconColor,
            titleColor = titleColor,
            contentColor = contentColor,
            buttonTextColor = buttonTextColor,
            checkableContentColors = checkableContentColors
        )
    }

    @t0_2
    class CheckableContentColors private constructor(
        val checkboxColor: CheckboxColors,
        val textColor: Color,
    ) {

        companion object {
            /**
             * Text defaults to the same onSurface colour as the outer dialog's content, and the
             * checkbox colours come from CheckboxColors.colors().
             */
            @Composable
            fun colors(
                checkboxColor: CheckboxColors = CheckboxColors.colors(),
                textColor: Color = SdkTheme.colors.dialogs.onSurface,
            ) = CheckableContentColors(
                checkboxColor = checkboxColor,
                textColor = textColor
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CheckableContentColors) return false

            // Checkbox colours are compared through the equals of CheckboxColors, so this result
            // depends on how that class defines equality.
            if (checkboxColor != other.checkboxColor) return false
            if (textColor != other.textColor) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the field hashes with multiplier 31 over the same fields as equals; for
            // example, hashes 2 and 5 give 31*2+5 = 67.
            var result = checkboxColor.hashCode()
            result = 31 * result + textColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "CheckableContentColors(checkboxColor=$checkboxColor, textColor=$textColor)"
        }


    }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachDocumentToTransactionDialogColors) return false

        if (containerColor != other.containerColor) return false
        if (headerIconColor != other.headerIconColor) return false
        if (titleColor != other.titleColor) return false
        if (contentColor != other.contentColor) return false
        if (buttonTextColor != other.buttonTextColor) return false
        // Delegates to CheckableContentColors.equals, so nested colours are compared by value
        // rather than by identity.
        if (checkableContentColors != other.checkableContentColors) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same six fields in the same order as equals, which keeps the hashes of equal
        // instances equal.
        var result = containerColor.hashCode()
        result = 31 * result + headerIconColor.hashCode()
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + buttonTextColor.hashCode()
        result = 31 * result + checkableContentColors.hashCode()
        return result
    }

    override fun toString(): String {
        // The nested set prints through its own toString.
        return "AttachDocumentToTransactionDialogColors(" +
                "containerColor=$containerColor" +
                ", headerIconColor=$headerIconColor" +
                ", titleColor=$titleColor" +
                ", contentColor=$contentColor" +
                ", buttonTextColor=$buttonTextColor" +
                ", checkableContentColors=$checkableContentColors)"
    }

}
