/*
 * Builds this fragment's view with Snackbars.show, using the amount-selection title and the
 * primary icon, and binds its click to navigateBack.
 */
package com.solvevia.banking.chargeback.presentation.amount.descrption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.theme.Icons
import ci.Snackbars
import yb.R
import com.solvevia.banking.base.ui.BaseFragment

class ChargebackPartialAmountDescriptionFragment : BaseFragment() {

    /**
     * No layout is inflated: the result of Snackbars.show becomes the root view, and
     * requireContext is safe here because the fragment is attached during onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =

        Snackbars.show(
            requireContext(),
            getString(R.string.chargebackAmountSelection_title),
            onClick = ::navigateBack,
            icon = Icons.Primary.get()
        )
}
