/*
 * Builds the navigation requests that leave the transfer summary screen. Each companion factory
 * wraps its arguments in a private data class that implements NavDirections. The data class's
 * actionId names the navigation action, and its arguments getter packs the values into a Bundle
 * under fixed string keys. A caller takes the returned NavDirections and passes it to a navigation
 * controller, which reads both properties. Object values are stored with putParcelable or
 * putSerializable, chosen by a reflection check on the declared type. Boolean values are stored
 * directly.
 */
package com.solvevia.banking.transfers.presentation.summary

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.domain.RecurringFrequency
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO
import com.solvevia.banking.transfers.model.TransferEditMode
import com.solvevia.banking.transfers.model.TransferExecutionDateType
import java.io.Serializable
import java.time.LocalTime
import java.time.ZonedDateTime

/**
 * The private constructor stops instances from being created, so callers reach the directions only
 * through the companion object.
 */
class TransferSummaryDirections private constructor() {
    /**
     * Being a data class, two instances built from equal templates compare equal. The nullable
     * cast below lets a null template through, so it is stored under the key as null.
     */
    private data class ToTransferTemplateFragment(
        private val transferTemplate: TransferTemplateCreationDTO?
    ) : NavDirections {
        /**
         * This id must match an action defined in the navigation graph, or navigating with these
         * directions fails at runtime.
         */
        override val actionId: Int = R.id.transfer_template

        /**
         * The getter builds a new Bundle on every read, so each caller gets its own copy and
         * changes to one copy never reach the next read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Parcelable is tested first, so a type that implements both interfaces is
                    // stored as Parcelable. The test looks at the declared class rather than the
                    // instance. A type that implements neither throws only when arguments is read,
                    // not when the directions are built.
                    Parcelable::class.java.isAssignableFrom(TransferTemplateCreationDTO::class.java) -> {
                        // The key "transferTemplate" is the name the destination must use to read
                        // the value back.
                        putParcelable("transferTemplate", transferTemplate as Parcelable?)
                    }
                    Serializable::class.java.isAssignableFrom(TransferTemplateCreationDTO::class.java) -> {
                        putSerializable("transferTemplate", transferTemplate as Serializable?)
                    }
                    else -> throw UnsupportedOperationException(
                        TransferTemplateCreationDTO::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
            }
    }

    private data class ToTransferExecutionDateFragment(
        private val executionDateType: TransferExecutionDateType
    ) : NavDirections {
        override val actionId: Int = R.id.transfer_execution_date

        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Java enums implicitly implement Serializable, so if
                    // TransferExecutionDateType is an enum that is not also Parcelable, the
                    // Serializable branch is taken.
                    Parcelable::class.java.isAssignableFrom(TransferExecutionDateType::class.java) -> {
                        // The plain non-null cast fits because the constructor parameter cannot be
                        // null.
                        putParcelable("executionDateType", executionDateType as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(TransferExecutionDateType::class.java) -> {
                        putSerializable("executionDateType", executionDateType as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        TransferExecutionDateType::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
            }
    }

    private data class ToTransferExecutionFrequencyFragment(
        private val frequency: RecurringFrequency
    ) : NavDirections {
        override val actionId: Int = R.id.transfer_execution_frequency

        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(RecurringFrequency::class.java) -> {
                        putParcelable("frequency", frequency as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(RecurringFrequency::class.java) -> {
                        putSerializable("frequency", frequency as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        RecurringFrequency::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
            }
    }

    /**
     * This follows the same Parcelable-then-Serializable choice as the other directions, storing a
     * single value under the key "editMode".
     */
    private data class ToTransferEditDialogFragment(
        private val editMode: TransferEditMode
    ) : NavDirections {
        override val actionId: Int = R.id.transfer_edit_dialog

        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(TransferEditMode::class.java) -> {
                        putParcelable("editMode", editMode as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(TransferEditMode::class.java) -> {
                        putSerializable("editMode", editMode as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        TransferEditMode::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
            }
    }

    /**
     * Two parameters share the ZonedDateTime type, so only their keys tell them apart once they
     * are in the Bundle.
     */
    private data class ToInstantPaymentDateTimePicker(
        private val earliestDateTime: ZonedDateTime,
        private val currentDate: ZonedDateTime,
        private val currentTime: LocalTime,
        private val isRecurringTransfer: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.instantPaymentDateTimePicker

        override val arguments: Bundle
            get() = Bundle().apply {
                // The three checks run in order, and each writes one key. If any type fails its
                // check, the getter throws before the later keys are written.
                when {
                    // ZonedDateTime implements Serializable and not Parcelable, so this test fails
                    // and the next branch stores the value.
                    Parcelable::class.java.isAssignableFrom(ZonedDateTime::class.java) -> {
                        putParcelable("earliestDateTime", earliestDateTime as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(ZonedDateTime::class.java) -> {
                        putSerializable("earliestDateTime", earliestDateTime as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        ZonedDateTime::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                when {
                    Parcelable::class.java.isAssignableFrom(ZonedDateTime::class.java) -> {
                        putParcelable("currentDate", currentDate as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(ZonedDateTime::class.java) -> {
                        putSerializable("currentDate", currentDate as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        ZonedDateTime::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                when {
                    // Likewise, LocalTime is Serializable and not Parcelable, so currentTime goes
                    // through putSerializable.
                    Parcelable::class.java.isAssignableFrom(LocalTime::class.java) -> {
                        putParcelable("currentTime", currentTime as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(LocalTime::class.java) -> {
                        putSerializable("currentTime", currentTime as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        LocalTime::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                // Primitive booleans have their own Bundle setter, so no type check is needed.
                putBoolean("isRecurringTransfer", isRecurringTransfer)
            }
    }

    /**
     * Omitting the argument builds directions with fromTransferSummary set to true.
     */
    private data class ToSelectDebtorAccountFragment(
        private val fromTransferSummary: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.select_own_account

        override val arguments: Bundle
            get() = Bundle().apply {
                // The destination reads this flag under the key "fromTransferSummary".
                putBoolean("fromTransferSummary", fromTransferSummary)
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty arguments Bundle.
         * CheckResult makes lint flag a call whose result is ignored, because building directions
         * does not navigate by itself.
         */
        @CheckResult
        fun toNavigateBack(): NavDirections = ActionOnlyNavDirections(R.id.navigate_back)

        /**
         * A null template is accepted and reaches the Bundle as null under the "transferTemplate"
         * key.
         */
        @CheckResult
        fun toTransferTemplate(transferTemplate: TransferTemplateCreationDTO?):
                NavDirections = ToTransferTemplateFragment(transferTemplate)

        @CheckResult
        fun toTransferExecutionDate(executionDateType: TransferExecutionDateType):
                NavDirections = ToTransferExecutionDateFragment(executionDateType)

        @CheckResult
        fun toTransferExecutionFrequency(frequency: RecurringFrequency):
                NavDirections = ToTransferExecutionFrequencyFragment(frequency)

        @CheckResult
        fun toTransferEditDialog(editMode: TransferEditMode):
                NavDirections = ToTransferEditDialogFragment(editMode)

        /**
         * Named arguments guard against swapping earliestDateTime and currentDate. Both are
         * ZonedDateTime, so the compiler would not catch a swap.
         */
        @CheckResult
        fun toInstantPaymentDateTimePicker(
            earliestDateTime: ZonedDateTime,
            currentDate: ZonedDateTime,
            currentTime: LocalTime,
            isRecurringTransfer: Boolean,
        ): NavDirections =
            ToInstantPaymentDateTimePicker(
                earliestDateTime = earliestDateTime,
                currentDate = currentDate,
                currentTime = currentTime,
                isRecurringTransfer = isRecurringTransfer,
            )

        /**
         * The default of true here matches the default in ToSelectDebtorAccountFragment, so both give
         * the same result when no value is passed.
         */
        @CheckResult
        fun toSelectDebtorAccount(fromTransferSummary: Boolean = true):
                NavDirections = ToSelectDebtorAccountFragment(
            fromTransferSummary = fromTransferSummary,
        )
    }
}
