package app.seizure

import app.text3.Text
import com.solvevia.banking.api.core.model.common.Iban

/** A seized account of the customer's, under the name it has in the app, with its available balance. */
data class SeizedAccountInfo(
    val accountName: Text,
    val iban: Iban,
    val availableBalance: String,
)

/** One labelled row about a seizure's creditor (amount, name, file number, …). */
data class SeizureCreditor2(val label: Text, val value: String)

/** The seizure protection account: its IBAN and its protected and attachable amounts, formatted. */
data class SeizureProtection(
    val iban: Iban,
    val seizureProtection: String,
    val protectedAvailableBalance: String,
    val availableAccountBalance: String,
)
