/*
 * Binds the creditor account view to its one RecyclerView, found by id once in bind; a layout
 * without recyclerView throws NullPointerException at that point instead of on later use.
 */
package com.solvevia.banking.transfers.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solvevia.banking.transfers.R

/** View binding of layout/transfer_creditor_account_fragment.xml. */
class TransferCreditorAccountFragmentBinding private constructor(
    private val rootView: View,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = TransferCreditorAccountFragmentBinding(view, view.findViewById<RecyclerView>(R.id.recyclerView)!!)
    }
}
