/*
 * Caches Card entities keyed by Id through the shared EntityCache behavior.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.core.model.common.Id

@z_2(parameters = 0)
class CardCache : EntityCache<Id, Card>()
