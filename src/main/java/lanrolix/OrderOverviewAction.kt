/*
 * Defines the order overview actions: order clicks, option clicks, and link clicks carrying a URL
 * text and an sso flag.
 */
package lanrolix

import app.text3.Text

sealed interface OrderOverviewAction {
    data object OnOrderClick : OrderOverviewAction

    data object OnOptionClick : OrderOverviewAction

    data class OnLinkClick(val url: Text, val sso: Boolean) : OrderOverviewAction
}
