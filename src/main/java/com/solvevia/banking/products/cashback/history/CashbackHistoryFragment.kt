/*
 * Shows the cashback history screen by collecting the view model's state in a Compose view and
 * turning it into screen inputs: content when the state is Loaded, and a loading flag when it is
 * Loading.
 */
package com.solvevia.banking.products.cashback.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.CashbackHistoryScreen
import ui.composeView

class CashbackHistoryFragment : BaseComposeFragment() {

    val viewModel: CashbackHistoryViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeView {
        val state = viewModel.state.collectAsStateWithLifecycle().value
        // A state that is neither Loaded nor Loading gives null content with loading false.
        CashbackHistoryScreen(
            content = (state as? CashbackHistoryState.Loaded)?.content(),
            onBack = ::onToolbarNavigateBack,
            loading = state == CashbackHistoryState.Loading
        )
    }
}
