package com.solvevia.banking.creditcards.screens.cardconfiguration

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.solvevia.banking.R
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO

/** Where the card activation consent leads: the first PIN entry of the card, under "cardInfo". */
class CardActivationConsentFragmentDirections private constructor() {
    companion object {
        fun toCardConfiguration(cardInfo: CardConfigurationDTO): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.toCardConfiguration
            override val arguments = bundleOf("cardInfo" to cardInfo)
        }
    }
}
