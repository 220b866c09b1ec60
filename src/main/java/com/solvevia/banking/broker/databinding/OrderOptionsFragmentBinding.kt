/*
 * Turns an already inflated options layout into typed view references. bind looks each view up by
 * id once, so callers read these fields instead of searching the tree again. Nothing is inflated
 * here, so the caller must inflate the layout first and pass its root.
 */
package com.solvevia.banking.broker.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding2.MultipartTwoTextBinding
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.broker.R
import com.solvevia.banking.uilibrary.ui.ActionLabel
import com.solvevia.banking.uilibrary.ui.LoadingButton2
import com.solvevia.banking.uilibrary.ui.StyledTextInput

/** View binding of layout/order_options_fragment.xml: the limit card, the validity row and the apply button. */
class OrderOptionsFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val includedFirstBinding: LimitCard,
    val includedSecondBinding: MultipartTwoTextBinding,
    val loadingButton: LoadingButton2,
) : ViewBinding {

    /**
     * Returns the view that was passed to bind, unchanged.
     */
    override fun getRoot(): View = rootView

    /** The limit card: its limit type label, the limit and stop inputs and how the order executes. */
    class LimitCard(
        val actionLabel: ActionLabel,
        val limitInput: StyledTextInput,
        val stopInput: StyledTextInput,
        val orderExecutionInfo: TextView,
    )

    companion object {
        @JvmStatic
        fun bind(view: View) = OrderOptionsFragmentBinding(
            view,
            view.findViewById(R.id.toolbar)!!,
            view.findViewById<View>(R.id.includedFirstBinding)!!.let {
                // These four ids are searched only under the included card view, so a view with
                // the same id elsewhere in the layout is not picked up. Any missing id throws
                // NullPointerException through !! while binding.
                LimitCard(it.findViewById(R.id.actionLabel)!!, it.findViewById(R.id.limitInput)!!, it.findViewById(R.id.stopInput)!!, it.findViewById(R.id.orderExecutionInfo)!!)
            },
            MultipartTwoTextBinding.bind(view.findViewById(R.id.includedSecondBinding)!!),
            view.findViewById(R.id.loadingButton)!!,
        )
    }
}
