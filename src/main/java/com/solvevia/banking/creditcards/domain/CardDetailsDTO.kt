package com.solvevia.banking.creditcards.domain

import app.card.control.CardViewState
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Identifier
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The card the card details screen shows: its id, type and the state its control page shows. */
@Parcelize
data class CardDetailsDTO(
    val cardId: Identifier,
    val cardType: CardType,
    val cardViewState: CardViewState = CardViewState.UNKNOWN,
) : Parcelable
