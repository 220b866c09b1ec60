/*
 * Binds the views of the 3-D Secure approval layout to typed fields. bind looks up each view by
 * its id once. The !! makes bind throw a NullPointerException if any id is missing, so this class
 * and the layout must change together. The card and item views of the included transaction details
 * are both found from the same root view and grouped in TransactionDetails.
 */
package com.solvevia.banking.secure3d.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solvevia.banking.secure3d.R
import com.solvevia.banking.uilibrary.ui.LoadingButton2
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import com.solvevia.banking.uilibrary.ui.transaction.Secure3dItemView

/** View binding of layout/secure3d_approval_activity.xml. */
class Secure3dApprovalActivityBinding private constructor(
    private val rootView: View,
    val secure3dApprovalDescription: TextView,
    val transactionDetails: TransactionDetails,
    val secure3dApprovalCountdown: TextView,
    val secure3dApprovalApproved: TextView,
    val secure3dApprovalRejected: TextView,
    val secure3dApprovalExpired: TextView,
    val secure3dApprovalButton: LoadingButton2,
    val secure3dApprovalCancelButton: Button,
    val secure3dApprovalContinueButton: Button,
) : ViewBinding {

    /**
     * Returns the view passed to bind, which is the layout's root.
     */
    override fun getRoot(): View = rootView

    /** The included layout/cards_secure3d_transaction_details.xml: the payment to approve. */
    class TransactionDetails(val cardView: MultipartCardView, val secure3dItem: Secure3dItemView)

    companion object {
        @JvmStatic
        fun bind(view: View) = Secure3dApprovalActivityBinding(
            view,
            view.findViewById(R.id.secure3dApprovalDescription)!!,
            TransactionDetails(view.findViewById(R.id.transactionDetails)!!, view.findViewById(R.id.secure3dItem)!!),
            view.findViewById(R.id.secure3dApprovalCountdown)!!,
            view.findViewById(R.id.secure3dApprovalApproved)!!,
            view.findViewById(R.id.secure3dApprovalRejected)!!,
            view.findViewById(R.id.secure3dApprovalExpired)!!,
            view.findViewById(R.id.secure3dApprovalButton)!!,
            view.findViewById(R.id.secure3dApprovalCancelButton)!!,
            view.findViewById(R.id.secure3dApprovalContinueButton)!!,
        )
    }
}
