/*
 * Builds the navigation directions used to leave the template-selection screen. One action carries
 * an optional template DTO in a Bundle, and two actions carry no arguments, for closing or going
 * back. Callers get these from the Factory companion and hand them to navigation.
 */
package com.solvevia.banking.transfers.presentation.templateselection

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO
import java.io.Serializable
import transfers.R

class TransferTemplateSelectionDirections {

    private data class ToTransferTemplateFragment(
        val transferTemplate: TransferTemplateCreationDTO?,
    ) : NavDirections {
        override val actionId: Int = R.id.toTransferTemplateFragment

        /**
         * The Bundle is rebuilt on each read of arguments. The type check inspects the DTO class,
         * not the instance, so a null template takes the same branch and is stored as null under
         * "transferTemplate".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The argument is stored according to the type the DTO implements
                if (Parcelable::class.java.isAssignableFrom(TransferTemplateCreationDTO::class.java)) {
                    result.putParcelable("transferTemplate", transferTemplate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(TransferTemplateCreationDTO::class.java)) {
                    result.putSerializable("transferTemplate", transferTemplate as Serializable?)
                } else {
                    // This fails when arguments is read, not when the directions object is
                    // created.
                    throw UnsupportedOperationException(
                        TransferTemplateCreationDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    companion object Factory {

        /**
         * Passing null gives directions whose "transferTemplate" argument is null; a non-null DTO
         * is placed in the Bundle as described above.
         */
        @CheckResult
        fun toTemplateDirection(
            transferTemplate: TransferTemplateCreationDTO?,
        ): NavDirections =
            ToTransferTemplateFragment(
                transferTemplate,
            )

        @CheckResult
        fun closeDirection(): NavDirections = ActionOnlyNavDirections(R.id.actionClose)

        @CheckResult
        fun backDirection(): NavDirections = ActionOnlyNavDirections(R.id.actionBack)
    }
}
