/*
 * Hosts the cashback history Compose screen inside a fragment and turns its menu actions into
 * navigation. Koin builds the view model with the id of the scope named USER_SESSION. The screen
 * redraws from the view model's uiState, and each menu action leads to an external browser link, a
 * PDF preview destination or the cashback overview settings destination.
 */
package com.solvevia.banking.products.cashback.history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.cashback.history.CashbackHistoryScreen
import app.cashback.history.CashbackHistoryViewModel
import app.cashback2.CashbackMenuAction
import app.di4.getOrCreateScope
import app.screen.composeIntoFragment
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewDestinations
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CashbackHistoryFragment : BaseNavigationFragment() {

    /**
     * Created lazily on first access, so the session scope is looked up or created only then; its
     * id is the only parameter passed to the view model factory.
     */
    val viewModel by viewModel<CashbackHistoryViewModel> {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        // Collection follows the view lifecycle, so updates made while the fragment is stopped are
        // picked up only once it starts again.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
        CashbackHistoryScreen(
            onToolbarNavigateBack = ::onToolbarNavigateBack,
            state = uiState,
            onMenuAction = { action ->
                when (action) {
                    is CashbackMenuAction.OpenLink -> navigator.redirectToExternalBrowser(
                        url = getString(action.urlResId)
                    )
                    is CashbackMenuAction.PreviewPdf -> navigateTo(
                        CashbackPdfPreviewDestination.createDestination(
                            pdfDownloadSource = PdfDownloadSource.PDF_FILE_URL,
                            pdfUrl = getString(action.urlResId)
                        )
                    )
                    // Unregister carries no data and is matched as an object rather than with is;
                    // the link and PDF actions first resolve their string resource id to a URL.
                    CashbackMenuAction.Unregister -> navigateTo(CashbackOverviewDestinations.toSettings())
                }
            }
        )
    }
}
