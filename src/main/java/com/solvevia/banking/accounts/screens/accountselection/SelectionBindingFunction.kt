/*
 * Turns AccountSelectionFragmentBinding.bind into a function from a View to its binding. No
 * receiver is bound, so one instance can serve any view.
 */
package com.solvevia.banking.accounts.screens.accountselection

import android.view.View
import databinding.AccountSelectionFragmentBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectionBindingFunction :
    FunctionReferenceImpl(
        1,
        AccountSelectionFragmentBinding::class.java,
        "bind",
        "bind(Landroid/view/View;)Lcom/solvevia/banking/accounts/databinding/AccountSelectionFragmentBinding;",
        0
    ),
    Function1<View, AccountSelectionFragmentBinding> {

    override fun invoke(p1: View): AccountSelectionFragmentBinding = AccountSelectionFragmentBinding.bind(p1)

    companion object {
        // The class has no fields, so this one shared instance serves every caller.
        val BINDER = SelectionBindingFunction()
    }
}
