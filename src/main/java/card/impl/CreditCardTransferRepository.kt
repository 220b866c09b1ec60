/*
 * Implements CreditCardTransferServices with an injected CreditCardSepaBalanceApiService and no
 * class body.
 */
package card.impl

import app.card.api.CreditCardTransferServices
import banking.card.api.CreditCardSepaBalanceApiService

class CreditCardTransferRepository(
    private val creditCardTransferServiceApiService: CreditCardSepaBalanceApiService
) : CreditCardTransferServices
