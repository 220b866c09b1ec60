/*
 * Holds the inflated root and its cardView child; bind looks the child up by id and throws
 * NullPointerException when the layout has no such view.
 */
package com.solvevia.banking.creditcards.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.solvevia.banking.creditcards.R

/** View binding of layout/giro_card_fragment.xml. */
class GiroCardFragmentBinding private constructor(
    private val rootView: View,
    val cardView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = GiroCardFragmentBinding(view, view.findViewById(R.id.cardView)!!)
    }
}
