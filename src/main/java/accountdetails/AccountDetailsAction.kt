/*
 * User actions raised from account details rows: renaming a product or opening an external link.
 */
package accountdetails

import app.text3.Text
import com.solvevia.banking.base.model.Product
import compose.Keep2

interface AccountDetailsAction {
    @Keep2
    data class ClickRename(val account: Product) : AccountDetailsAction

    @Keep2
    data class OpenExternalLink(val url: Text) : AccountDetailsAction
}
