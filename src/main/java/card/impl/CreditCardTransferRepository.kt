package card.impl

import app.card.api.DataPoint
import banking.card.api.CreditCardSepaTransferApiService

/**
 * Declares no members of its own and is exposed only as a DataPoint.
 */
class CreditCardTransferRepository(
    private val creditCardTransferServiceApiService: CreditCardSepaTransferApiService
) : DataPoint
