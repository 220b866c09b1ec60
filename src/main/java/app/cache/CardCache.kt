package app.cache

import H0.z_2
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.core.model.common.Id

/**
 * Cards keyed by Id, one Card per key.
 */
@z_2
class CardCache : EntityCache<Id, Card>()
