/*
 * Wraps the whole AIP order data model in a navigation action toward the schedule step, and the
 * companion factory is the only way to obtain it. Reading arguments builds a fresh Bundle. The
 * model is stored as Parcelable if its declared class is Parcelable, otherwise as Serializable,
 * and reading throws if it is neither.
 */
package com.solvevia.banking.broker.presentation.zenlefen

import androidx.navigation.NavDirections as FragmentDestination
import res.R
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import annotations.Provides
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class AipOrderAmountDirections {
    /**
     * The whole order data model travels as a single argument under the key "zenviRixData".
     */
    private data class ToAipScheduleAction(
        private val zenviRixData: AipOrderDataModel
    ) : FragmentDestination {

        override val actionId = R.id.toDordeDexFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // The branch depends on the declared class AipOrderDataModel, not on the instance,
                // so every action takes the same path.
                when {
                    Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java) -> {
                        putParcelable("zenviRixData", zenviRixData as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java) -> {
                        putSerializable("zenviRixData", zenviRixData as Serializable)
                    }
                    else -> throw UnsupportedOperationException("${AipOrderDataModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun toString(): String = "ToDordeDexFragment(zenviRixData=$zenviRixData)"
    }

    companion object {
        @Provides
        fun toAipScheduleAction(zenviRixData: AipOrderDataModel): FragmentDestination {
            return ToAipScheduleAction(zenviRixData)
        }
    }
}
