/*
 * Wraps an inflated overview layout with typed references to its toolbar and list.
 */
package com.solvevia.banking.broker.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.broker.R

/** View binding of layout/order_overview_fragment.xml. */
class OrderOverviewFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * bind throws NullPointerException through !! when either id is missing from the given view,
     * so a wrong layout fails at once.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) =
            OrderOverviewFragmentBinding(view, view.findViewById(R.id.toolbar)!!, view.findViewById(R.id.recyclerView)!!)
    }
}
