package lanvemex

import app.seizure.SeizedAccountInfo
import app.seizure.SeizureCreditor
import app.seizure.SeizureProtection

sealed class SeizuresListItem {
    data class SeizedAccountsItem(val accounts: List<SeizedAccountInfo>) : SeizuresListItem()
    /**
     * The item may exist without a protection account.
     */
    data class SeizureProtectionAccountItem(val protectionAccount: SeizureProtection?) : SeizuresListItem()
    /**
     * Creditors arrive as a list of groups; the inner grouping is kept as given.
     */
    data class SeizureCreditorsItem(val creditors: List<List<SeizureCreditor>>) : SeizuresListItem()
    object Empty : SeizuresListItem()
    object Loading : SeizuresListItem()
}
