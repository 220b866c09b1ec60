/*
 * One reference account row for display: its id, name, IBAN and balance as text.
 */
package broker.referenceaccount

import app.text3.Text
import com.solvevia.banking.api.core.model.common.Id

data class BrokerOnboardingReferenceAccountItem(
    val id: Id,
    val accountName: Text,
    val iban: String,
    val balance: String,
)
