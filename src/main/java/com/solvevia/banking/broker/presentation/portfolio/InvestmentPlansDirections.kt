/*
 * Wraps an account Id and an updateCache flag as NavDirections for R.id.toRenvoTor, and only turns
 * them into a Bundle when something reads arguments.
 */
package com.solvevia.banking.broker.presentation.portfolio

import androidx.navigation.NavDirections
import broker.R
import androidx.annotation.Keep
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable
import annotations.Provides

/**
 * Builds the InvestmentPlans action the same way PortfolioDirections does, with its own keys and action
 * id.
 */
@Keep
class InvestmentPlansDirections {

    companion object {

        @Provides
        fun actionToInvestmentPlans(accountId: Id, updateCache: Boolean): NavDirections =
            ToInvestmentPlansAction(accountId, updateCache)
    }

    private data class ToInvestmentPlansAction(
        private val accountId: Id,
        private val updateCache: Boolean
    ) : NavDirections {
        override val actionId = R.id.toRenvoTor
        /**
         * This is a computed getter, so each read builds a fresh Bundle from the two stored
         * fields.
         */
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                when {
                    // The test checks the declared Id class, not the instance, so every call takes
                    // the same branch, and Parcelable wins if Id implements both.
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("accountId", accountId as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                // The flag is stored as a plain boolean, with no type check, after the Id is
                // already in the Bundle.
                result.putBoolean("updateCache", updateCache)
                return result
            }
    }
}
