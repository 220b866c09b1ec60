/*
 * Hosts the postbox list as a Compose screen and links it to its view model in both directions.
 * The view model's state is collected with lifecycle awareness and drawn together with a feature
 * flag for filters. User actions come back through onAction and become view model calls or back
 * navigation. One-off events from the view model open the PDF preview or web postbox, or show an
 * error. Documents are reloaded on every start.
 */
package com.solvevia.banking.postbox.screens.postbox

import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.postbox.view.PostboxScreen
import app.screen.composeIntoFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import opensource.event.OpenSourceEvent as PostboxViewAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import postbox.PostboxEvent
import postbox2.PostboxViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import webpostbox.WebPostboxStrings
import app.banking.support.observeNonNull

class PostboxFragment : BaseNavigationFragment() {
    private val featureToggles: FeatureFlags by inject()
    private val viewModel: PostboxViewModel by viewModel()

    override fun onPostViewsReady() {
        // Each non-null event from the view model goes to handleEffect as it arrives.
        observeNonNull(viewModel.events) { event -> handleEffect(event) }
    }

    override fun isBackHandled(): Boolean {
        // The view model's answer is returned unchanged, so the view model decides whether back is
        // consumed.
        return viewModel.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        val state by viewModel.state.collectAsStateWithLifecycle()
        // The flag is read again on each recomposition rather than cached.
        val featureEnabled = featureToggles.isEnabled(FeatureToggle.POSTBOX_FILTERS)

        PostboxScreen(
            state = state,
            showFilters = featureEnabled,
            onActionHandler = ::onAction
        )
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including on return from the preview or web view, so the list
        // is reloaded each time.
        viewModel.loadDocuments()
    }

    private fun handleEffect(event: PostboxEvent) {
        // Preview navigation passes the clicked item's id, type and title as arguments.
        when (event) {
            is PostboxEvent.OpenPdfPreview -> navigateTo(
                PostboxDirections.toPdfPreview(
                    documentId = event.item.documentId,
                    documentType = event.item.documentType,
                    title = event.item.title
                )
            )
            is PostboxEvent.NavigateToWebPostbox -> navigateTo(
                PostboxDirections.toWebView(
                    getString(WebPostboxStrings.web_postbox_title),
                    WebSsoMethod.WebBanking
                )
            )
            is PostboxEvent.ShowError -> showError(event.error)
        }
    }

    private fun onAction(action: PostboxViewAction) {
        // Each action maps to exactly one call; only the back action navigates directly, and all
        // others go through the view model.
        when (action) {
            is PostboxViewAction.OnToolbarNavigateBack -> navigateBack()
            is PostboxViewAction.OnFilterClick -> viewModel.selectFilter(action.filter)
            is PostboxViewAction.OnItemClick -> viewModel.onItemClicked(action.item)
            is PostboxViewAction.OnWebItemClick -> viewModel.onBulkEditActionClicked()
            is PostboxViewAction.OnEditClick -> viewModel.disableBulkEdit()
            is PostboxViewAction.OnEditDoneClick -> viewModel.clearSelection()
            is PostboxViewAction.OnMarkClick -> viewModel.onMarkAsReadClicked()
            is PostboxViewAction.OnSelectAllClick -> viewModel.enableBulkEdit()
        }
    }
}
