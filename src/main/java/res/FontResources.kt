package res

import androidx.annotation.FontRes
import com.solvevia.banking.R

/**
 * The font files of the design system, one per weight and style. A single placeholder face
 * stands in for every cut: DejaVu Sans, under the Bitstream Vera font licence.
 */
object FontResources {
    @FontRes val light: Int = R.font.ui_text
    @FontRes val lightItalic: Int = R.font.ui_text
    @FontRes val regular: Int = R.font.ui_text
    @FontRes val regularItalic: Int = R.font.ui_text
    @FontRes val medium: Int = R.font.ui_text
    @FontRes val mediumItalic: Int = R.font.ui_text
    @FontRes val bold: Int = R.font.ui_text
    @FontRes val boldItalic: Int = R.font.ui_text
    @FontRes val black: Int = R.font.ui_text
    @FontRes val blackItalic: Int = R.font.ui_text
}
