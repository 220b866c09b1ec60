/*
 * Caches a list of Transaction per Id, so each put replaces that key's whole list.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.core.model.common.Id

@z_2(parameters = 0)
class TransactionCache : EntityCache<Id, List<Transaction>>()
