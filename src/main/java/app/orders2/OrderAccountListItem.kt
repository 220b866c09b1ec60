/*
 * Holds one account row for the orders screens, built from a banking Product. The row copies the
 * product's fields and resolves its icon and savings flags once, so the UI reads plain values.
 */
package app.orders2

import app.text3.Text
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.getIcon
import com.solvevia.banking.base.model.isSavingsAccount
import com.solvevia.banking.base.model.isSavingsOrderReceivableAccount
import compose.Keep2
import androidx.annotation.DrawableRes

@Keep2
data class OrderAccountListItem(
    val id: Identifier,
    @DrawableRes val image: Int,
    val name: Text,
    val number: String,
    val info: String,
    val isSavingsAccount: Boolean,
    val isSavingsOrderReceivableAccount: Boolean,
    val referenceAccountNumber: String?
) {
    companion object {
        /**
         * A missing info becomes an empty string. referenceAccountNumber stays null when either
         * the reference account or its IBAN is absent, through the safe-call chain.
         */
        fun fromProduct(product: Product) = OrderAccountListItem(
            id = product.id,
            image = product.getIcon(),
            name = product.name,
            number = product.number,
            info = product.info.orEmpty(),
            isSavingsAccount = product.isSavingsAccount(),
            isSavingsOrderReceivableAccount = product.isSavingsOrderReceivableAccount(),
            referenceAccountNumber = product.referenceAccount?.iban?.value
        )
    }
}
