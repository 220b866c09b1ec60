/*
 * Builds the navigation actions that lead from the AIP scheduling screen to three selection menus
 * and two order fragments. Each companion factory wraps its values in a private data class that
 * implements NavDirections. That class pairs a fixed R.id action with a Bundle rebuilt every time
 * `arguments` is read. Object values are stored as Parcelable if their class implements it,
 * otherwise as Serializable. If the class is neither, an UnsupportedOperationException is thrown
 * when the bundle is built, not when the direction is created. Bundle keys must match the property
 * names the destinations read, such as preselectedDayOfMonth and earliestDayOfMonth in the
 * day-of-month menu.
 */
package com.solvevia.banking.broker.presentation.dordedex

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import java.io.Serializable
import androidx.annotation.CheckResult as j_2
import org.threeten.bp.LocalDate
import androidx.navigation.NavDirections as o0_2

class AipSchedule {

    companion object {

        /**
         * CheckResult flags any call whose returned direction is ignored, because creating a
         * direction does not navigate by itself; it has to be handed to a navigation controller.
         */
        @j_2
        fun toAipStartDateSelection(startDates: Array<String>, preselectedStartDate: LocalDate): o0_2 =
            ToAipStartDateSelection(startDates, preselectedStartDate)

        @j_2
        fun toAipExecutionPeriodSelection(preselectedExecutionPeriod: AipExecutionPeriod): o0_2 =
            ToAipExecutionPeriodSelection(preselectedExecutionPeriod)

        @j_2
        fun toAipDayOfMonthSelection(preselectedDayOfMonth: Int, earliestDayOfMonth: Int): o0_2 =
            ToAipDayOfMonthSelection(preselectedDayOfMonth, earliestDayOfMonth)

        /**
         * Uses the same "zenviRixData" key as toZenviRixOverviewFragment; only the action id
         * differs.
         */
        @j_2
        fun toSolraVexAipFragment(zenviRixData: AipOrderDataModel): o0_2 =
            ToSolraVexAipFragment(zenviRixData)

        @j_2
        fun toZenviRixOverviewFragment(zenviRixData: AipOrderDataModel): o0_2 =
            ToZenviRixOverviewFragment(zenviRixData)
    }

    /**
     * Since startDates is an Array, the generated equals and hashCode compare it by reference. Two
     * directions holding equal date strings in different arrays are therefore not equal.
     */
    private data class ToAipStartDateSelection(
        val startDates: Array<String>,
        val preselectedStartDate: LocalDate
    ) : o0_2 {
        /**
         * A new Bundle is built on each read, so later reads hold the same values but never share
         * one mutable Bundle.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The start-date menu runs LocalDate.parse on each entry, so every string must use the
            // ISO local date form (year-month-day) or that menu fails while building its items.
            result.putStringArray("startDates", this.startDates)
            // The test is on the declared class, not the instance, so the branch is the same for
            // every call. The threeten LocalDate implements Serializable, not Parcelable, so the
            // second branch stores it.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putParcelable("preselectedStartDate", this.preselectedStartDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                result.putSerializable("preselectedStartDate", this.preselectedStartDate as Serializable)
            } else {
                throw UnsupportedOperationException(
                    LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        /**
         * The id is fixed at construction. It must be an action reachable from the current
         * destination in the navigation graph, or navigating with this direction fails.
         */
        override val actionId: Int = R.id.toAipStartDateSelection
    }

    private data class ToAipExecutionPeriodSelection(
        val preselectedExecutionPeriod: AipExecutionPeriod
    ) : o0_2 {
        override val arguments: Bundle get() {
            val result = Bundle()
            // The same class-based choice applies here: the storage form depends only on what
            // AipExecutionPeriod implements, never on the chosen value.
            if (Parcelable::class.java.isAssignableFrom(AipExecutionPeriod::class.java)) {
                result.putParcelable("preselectedExecutionPeriod", this.preselectedExecutionPeriod as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AipExecutionPeriod::class.java)) {
                result.putSerializable("preselectedExecutionPeriod", this.preselectedExecutionPeriod as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AipExecutionPeriod::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override val actionId: Int = R.id.toAipExecutionPeriodSelection
    }

    private data class ToAipDayOfMonthSelection(
        val preselectedDayOfMonth: Int,
        val earliestDayOfMonth: Int
    ) : o0_2 {
        /**
         * Both values are primitives, so they go straight into the Bundle without the
         * Parcelable/Serializable check, and this getter cannot throw.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("preselectedDayOfMonth", this.preselectedDayOfMonth)
            result.putInt("earliestDayOfMonth", this.earliestDayOfMonth)
            return result
        }

        override val actionId: Int = R.id.toAipDayOfMonthSelection
    }

    private data class ToSolraVexAipFragment(val zenviRixData: AipOrderDataModel) : o0_2 {
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                result.putParcelable("zenviRixData", this.zenviRixData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                result.putSerializable("zenviRixData", this.zenviRixData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AipOrderDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override val actionId: Int = R.id.toSolraVexAipFragment
    }

    private data class ToZenviRixOverviewFragment(val zenviRixData: AipOrderDataModel) : o0_2 {
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                result.putParcelable("zenviRixData", this.zenviRixData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                result.putSerializable("zenviRixData", this.zenviRixData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AipOrderDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override val actionId: Int = R.id.toZenviRixOverviewFragment
    }
}
