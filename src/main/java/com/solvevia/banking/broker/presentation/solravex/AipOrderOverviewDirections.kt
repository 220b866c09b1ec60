/*
 * Builds the navigation action that carries an AipOrderDataModel to the order overview
 * destination. Callers get a NavDirections only through create, because the outer class has a
 * private constructor and the action class is private. Each read of arguments packs the model into
 * a new Bundle. Equality, hashing and text output of the action depend on the model alone.
 */
package com.solvevia.banking.broker.presentation.solravex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import app.resource.IdRes
import java.io.Serializable

class AipOrderOverviewDirections private constructor() {

    companion object {

        fun create(zenviRixData: AipOrderDataModel): NavDirections =
            ToAipOrderOverviewAction(zenviRixData)
    }

    private class ToAipOrderOverviewAction(
        private val zenviRixData: AipOrderDataModel,
    ) : NavDirections {

        /**
         * The NavController navigates by this ID, so the navigation graph has to define it for the
         * action to resolve.
         */
        override val actionId = IdRes.toZenviRixOverview

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, so each type always takes the same branch,
                // and Parcelable wins when both apply. The value goes under the key
                // "zenviRixData", which the destination has to read back.
                if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                    result.putParcelable("zenviRixData", this.zenviRixData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                    result.putSerializable("zenviRixData", this.zenviRixData as Serializable)
                } else {
                    // The exception is thrown on each read of arguments, not when create runs, so
                    // a model of neither kind fails only at navigation time.
                    throw UnsupportedOperationException(AipOrderDataModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // actionId is the same for every instance of this class, so the type check already
            // covers it and only the model is compared next.
            if (other !is ToAipOrderOverviewAction) return false

            if (zenviRixData != other.zenviRixData) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash uses only the model, matching equals, so two actions built from equal
            // models hash alike.
            var result = zenviRixData.hashCode()
            return result
        }

        override fun toString(): String =
            "ToZenviRixOverview(" +
                    "zenviRixData=$zenviRixData" +
                    ")"
    }
}
