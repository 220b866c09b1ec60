/*
 * Binds the last execution date view to its toolbar, two dropdown fields and button; bind looks
 * each one up by id once and keeps them with the root view, which getRoot returns.
 */
package com.solvevia.banking.transfers.databinding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.transfers.R

/** View binding of layout/transfer_last_execution_date_fragment.xml. */
class TransferLastExecutionDateFragmentBinding private constructor(
    private val rootView: View,
    val lastExecutionDateToolbar: MaterialToolbar,
    val firstDropdown: AutoCompleteTextView,
    val secondDropdown: AutoCompleteTextView,
    val button: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each !! makes bind throw NullPointerException as soon as any of the four ids is missing
         * from the view.
         */
        @JvmStatic
        fun bind(view: View) = TransferLastExecutionDateFragmentBinding(
            view,
            view.findViewById<MaterialToolbar>(R.id.lastExecutionDateToolbar)!!,
            view.findViewById<AutoCompleteTextView>(R.id.firstDropdown)!!,
            view.findViewById<AutoCompleteTextView>(R.id.secondDropdown)!!,
            view.findViewById<Button>(R.id.button)!!,
        )
    }
}
