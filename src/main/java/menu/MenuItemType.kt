package menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * The toolbar actions of the PDF preview: share the document with another app, or save it.
 */
sealed class MenuItemType(
    @DrawableRes override val icon: Int,
    @StringRes val titleRes: Int?
) : MenuItem {
    data object OpenExternal : MenuItemType(R.drawable.shell_icon_share, R.string.navigation_share)
    data object DocumentText : MenuItemType(R.drawable.icon_save, R.string.pdf_save_document)
}
