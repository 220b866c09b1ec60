package sectionheader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.Theme

/**
 * [SectionHeaderStyle] holds the configuration for a section header component to show.
 */
@Immutable
data class SectionHeaderStyle(
    val titleStyle: TextStyle,
    val textColor: Color,
) {

    companion object {

        /**
         * The [default] type of section header.
         */
        val default: SectionHeaderStyle
            /**
             * The getter is composable because it reads Theme. It builds a new style from the
             * current theme on every access and can only be read during composition.
             */
            @Composable
            get() = SectionHeaderStyle(
                titleStyle = Theme.typography.title,
                textColor = Theme.colors.textPrimary,
            )

        /**
         * The subtle section header type for the style of headers.
         */
        val defaultSubtle: SectionHeaderStyle
            /**
             * Uses the same title typography as default; only the text colour differs.
             */
            @Composable
            get() = SectionHeaderStyle(
                titleStyle = Theme.typography.title,
                textColor = Theme.colors.textSubtle
            )

        /**
         * The large type of style for a `SectionHeader`.
         */
        val large: SectionHeaderStyle
            @Composable
            get() = SectionHeaderStyle(
                titleStyle = Theme.typography.titleLarge,
                textColor = Theme.colors.textPrimary
            )
    }
}
