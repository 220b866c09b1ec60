/*
 * Builds display text for a reference account and keeps no state. resolveProductName finds the
 * product whose number matches the IBAN string, and prefers a configured name over the product's
 * own name. resolveReferenceName puts the account name and the display-formatted IBAN on two
 * lines.
 */
package app.banking.support

import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.Product
import app.text3.Text
import app.text3.isNotBlank
import app.text3.isNullOrBlank
import app.text3.ofValue
import app.text3.orEmpty

abstract class AccountNameResolver {

    protected fun resolveProductName(
        referenceAccountIban: String?,
        productList: List<Product>?,
        configuration: Configuration?
    ): Text? {
        // The first product whose number equals the IBAN string wins; a null list or no match
        // yields null.
        val product = productList?.firstOrNull { it.number == referenceAccountIban }
        val configMapping = configuration?.productConfigs()?.get(product?.id?.value ?: "")
        // A configured name takes precedence over the product's own name.
        return (configMapping?.name?.let { ofValue(it) } ?: product?.name)
    }

    protected fun resolveReferenceName(referenceAccountIban: Iban?, referenceAccountName: Text?): Text? {
        // A name with the literal value "null" is treated as missing
        if (referenceAccountName.isNotBlank() && (referenceAccountName as? Text.Value)?.value != "null") {
            val formattedIban = if (referenceAccountIban != null) referenceAccountIban.formatForDisplay() else null
            return if (!formattedIban.isNullOrBlank()) {
                if (referenceAccountName.isNullOrBlank())
                    ofValue(formattedIban)
                else
                    Text.Concat(referenceAccountName.orEmpty(), Text.Value("\n"), ofValue(formattedIban))
            } else {
                referenceAccountName
            }
        }
        // Without a usable name, only the formatted IBAN is returned, or null when there is none.
        return if (referenceAccountIban != null) {
            referenceAccountIban.formatForDisplay()?.let { ofValue(it) }
        } else {
            null
        }
    }
}
