/*
 * Lists the row kinds of the seizures screen; the objects carry no data, while each data class
 * holds the content that one row renders.
 */
package lanvemex

import app.seizure.SeizedAccountInfo
import app.seizure.SeizureCreditor2
import app.seizure.SeizureProtection

sealed class SeizuresListItem {
    object Header : SeizuresListItem()
    data class Creditors(val creditors: List<List<SeizureCreditor2>>) : SeizuresListItem()
    data class SeizedAccounts(val accounts: List<SeizedAccountInfo>) : SeizuresListItem()
    data class Protection(val protection: SeizureProtection?) : SeizuresListItem()
    object Footer : SeizuresListItem()
    object Empty : SeizuresListItem()
    object Loading : SeizuresListItem()
}
