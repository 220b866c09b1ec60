package com.solvevia.banking.base.domain

import android.os.Parcelable
import androidx.annotation.Keep
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import kotlinx.parcelize.Parcelize

/**
 * What the custom-name screen renames: the product, its card type and the name shown so far.
 */
@Parcelize
@Keep
data class CustomNameDTO(
    val productId: Id,
    val productCardType: ProductCardType?,
    val name: String,
    val cardType: CardType? = null,
) : Parcelable
