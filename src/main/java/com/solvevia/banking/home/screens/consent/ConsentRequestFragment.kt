/*
 * Shows the consent request screen in Compose and routes its actions: confirming goes to
 * ConsentViewModel, and a document tap opens the PDF through the navigator. The view model's
 * navigation events either show an error or close the screen. Closing and the back path both call
 * refresh on the injected RegulatoryUpdateFlows before leaving.
 */
package com.solvevia.banking.home.screens.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.product.RegulatoryUpdateFlows
import app.screen.composeIntoFragment
import app.consent.ConsentEvent as ConsentRequestAction
import consent.ui.ConsentRequestScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConsentRequestFragment : BaseNavigationFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The view model delegate is lazy, so using it in onCreate works even though the property is
    // declared further down.
    observeNonNull(viewModel.navigationEvents) { event ->
      when (event) {
        is ConsentViewModel.ConsentEvent.Error -> showError(event.cause)
        ConsentViewModel.ConsentEvent.NavigateBack -> close()
      }
    }
  }

  private val viewModel by viewModel<ConsentViewModel>()

  private val presenter: RegulatoryUpdateFlows by inject()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
    composeIntoFragment {
      // Collecting with the lifecycle recomposes the screen on each new state only while the
      // fragment is at least started.
      val state = viewModel.state.collectAsStateWithLifecycle().value

      ConsentRequestScreen(
        uiState = state,
        onActionHandler = ::onAction
      )
    }

  private fun onAction(action: ConsentRequestAction) {
    when (action) {
      ConsentRequestAction.ConfirmButtonClicked -> viewModel.confirmConsent()
      // This button navigates back directly, so refresh is not called on this path.
      ConsentRequestAction.LayerButtonClicked -> navigateBack()
      is ConsentRequestAction.OpenConsentDocument -> navigator.openDocument(
        navigationSource = getNavigationSource(),
        fileUrl = action.pdfUri
      )
    }
  }

  /**
   * Refreshes the presenter first, then navigates back; this runs on the view model's NavigateBack
   * event.
   */
  private fun close() {
    presenter.refresh()
    navigateBack()
  }

  /**
   * A back press also refreshes the presenter, and the base class still decides whether the back
   * press is handled.
   */
  override fun isBackHandled(): Boolean {
    presenter.refresh()
    return super.isBackHandled()
  }
}
