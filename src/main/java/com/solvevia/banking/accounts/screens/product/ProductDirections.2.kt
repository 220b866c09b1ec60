package com.solvevia.banking.accounts.screens.product

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.transfers.model.TransferAction
import resources.ActionIds
import java.io.Serializable

/** Navigation directions from the product screen. */
class ProductDirections {

  /**
   * Builds the arguments under the keys "productId" and "action", so the destination has to read
   * exactly these keys.
   */
  private class ToTransferDialogAction(
    private val productId: Identifier,
    private val action: TransferAction
  ) : NavDirections {
    /**
     * The navigation controller uses this id to find the action in the graph.
     */
    override val actionId = ActionIds.transferDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        when {
          // Parcelable is checked before Serializable, so a type that implements both is stored as
          // Parcelable. The check looks at the declared class. If that class implements neither,
          // every read of arguments throws.
          Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable(
            "productId", productId as Parcelable
          )
          Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable(
            "productId", productId as Serializable
          )
          else -> throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        when {
          Parcelable::class.java.isAssignableFrom(TransferAction::class.java) -> result.putParcelable(
            "action", action as Parcelable
          )
          Serializable::class.java.isAssignableFrom(TransferAction::class.java) -> result.putSerializable(
            "action", action as Serializable
          )
          else -> throw UnsupportedOperationException(TransferAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Two directions with equal arguments are equal. Keep this in step with hashCode when adding a
     * field.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ToTransferDialogAction) return false
      if (productId != other.productId) return false
      if (action != other.action) return false

      return true
    }

    override fun hashCode(): Int {
      var result = productId.hashCode()
      // Example: with hashes 3 and 7, the result is 31 * 3 + 7 = 100.
      result = 31 * result + action.hashCode()

      return result
    }

    override fun toString(): String = """ToTransferDialog(productId=$productId, action=$action)"""
  }

  private class ToAccountBalanceDetailsAction(
    private val productId: Identifier
  ) : NavDirections {
    override val actionId = ActionIds.accountBalanceDetails

    override val arguments:
        Bundle
      get() {
        val result = Bundle()
        when {
          Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable(
            "productId", productId as Parcelable
          )
          Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable(
            "productId", productId as Serializable
          )
          else -> throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other == null || other !is ToAccountBalanceDetailsAction) return false
      if (productId != other.productId) return false

      return true
    }

    override fun hashCode(): Int {
      return productId.hashCode()
    }

    override fun toString(): String =
      """ToAccountBalanceDetailsFragment(productId=$productId)"""
  }

  private class ToCardDetailsAction(
    private val cardDetailsDTO: CardDetailsDTO
  ) : NavDirections {
    override val actionId = ActionIds.cardDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        when {
          Parcelable::class.java.isAssignableFrom(CardDetailsDTO::class.java) -> result.putParcelable(
            "cardDetailsDTO", cardDetailsDTO as Parcelable
          )
          Serializable::class.java.isAssignableFrom(CardDetailsDTO::class.java) -> result.putSerializable(
            "cardDetailsDTO", cardDetailsDTO as Serializable
          )
          else -> throw UnsupportedOperationException(CardDetailsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other == null || other !is ToCardDetailsAction) return false
      if (cardDetailsDTO != other.cardDetailsDTO) return false

      return true
    }

    override fun hashCode(): Int {
      return cardDetailsDTO.hashCode()
    }

    override fun toString(): String =
      """ToCardDetailsFragment(cardDetailsDTO=$cardDetailsDTO)"""
  }

  /**
   * -1 is a real value here, not an absent one. It is always written to the bundle as a long.
   */
  private class ToDateFilterAction(
    private val startDate: Long = -1,
    private val endDate: Long = -1
  ) : NavDirections {
    override val actionId = ActionIds.dateFilter

    override val arguments: Bundle
      get() {
        return Bundle().apply {
          putLong("startDate", startDate)
          putLong("endDate", endDate)
        }
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other == null || other !is ToDateFilterAction) return false
      if (startDate != other.startDate) return false
      if (endDate != other.endDate) return false

      return true
    }

    override fun hashCode(): Int {
      // Example: startDate = 2 and endDate = 5 give 31 * 2 + 5 = 67. With both at -1, each Long
      // hashes to 0, so the result is 0.
      return 31 * startDate.hashCode() + endDate.hashCode()
    }

    override fun toString(): String =
      """ToDateFilterBottomSheet(startDate=$startDate, endDate=$endDate)"""
  }

  companion object {
    @CheckResult
    fun toTransferDialog(productId: Identifier, action: TransferAction): NavDirections =
      ToTransferDialogAction(productId, action)

    @CheckResult
    fun toAccountBalanceDetails(productId: Identifier): NavDirections =
      ToAccountBalanceDetailsAction(productId)

    @CheckResult
    fun toCardDetails(
      cardDetailsDTO: CardDetailsDTO
    ): NavDirections =
      ToCardDetailsAction(cardDetailsDTO)

    @CheckResult
    fun toDateFilter(startDate: Long, endDate: Long): NavDirections =
        ToDateFilterAction(startDate, endDate)
  }
}
