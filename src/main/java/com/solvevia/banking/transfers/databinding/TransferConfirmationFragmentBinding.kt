/*
 * Binds the inflated confirmation view to its toolbar, list and confirm button, looked up once by
 * id so callers keep ready references.
 */
package com.solvevia.banking.transfers.databinding

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solvevia.banking.transfers.R

/** View binding of layout/transfer_confirmation_fragment.xml. */
class TransferConfirmationFragmentBinding private constructor(
    private val rootView: View,
    val transferConfirmationToolbar: Toolbar,
    val recyclerView: RecyclerView,
    val confirmButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A layout lacking any of these ids throws NullPointerException from the !! here, at bind
         * time rather than on later use.
         */
        @JvmStatic
        fun bind(view: View) = TransferConfirmationFragmentBinding(
            view,
            view.findViewById<Toolbar>(R.id.transferConfirmationToolbar)!!,
            view.findViewById<RecyclerView>(R.id.recyclerView)!!,
            view.findViewById<Button>(R.id.confirmButton)!!,
        )
    }
}
