/*
 * Shows an order overview screen in Compose and turns the view model's events into snackbars,
 * messages, logout and navigation. The view model is built from the navigation arguments, and the
 * screen renders its state and items and reports clicks back as actions. Submitting, the ex-ante
 * button and back presses go to the view model, and its answers arrive as events observed in
 * onPostViewsReady. Success, cancel and screen-closing errors show a snackbar and then close the
 * whole flow with closeFlow.
 */
package com.solvevia.banking.broker.presentation.aiporderoverview

import lanrolix.AipOrderEvent
import lanrolix.OrderOverviewAction as AipOrderOverviewViewAction
import app.zalvovik.AipOrderOverviewFragmentArgs
import app.zalvovik.AipOrderOverviewViewModel
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import broker.R
import app.screen.composeFragmentView
import app.snackbar.AppSnackbar
import app.text3.resolveString
import banking.card.details.CardDetails
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import security.storage.UserManager
import ui2.StellaCompatibilityTheme
import zenvirix.overview.AipOrderOverviewScreen
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AipOrderOverviewFragment : BaseNavigationFragment() {

    /**
     * Both delegates are lazy, so navArgs is read only when the view model is first created, by
     * which time the fragment's arguments are set, even though navArgs is declared below.
     */
    val viewModel: AipOrderOverviewViewModel by viewModel { parametersOf(navArgs.zenviRixData) }
    private val navArgs: AipOrderOverviewFragmentArgs by navArgs()
    private val configRepository: UserManager by inject()
    private val securityManager: CardDetails by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeFragmentView(
        context = requireContext(),
        floatingButton = {
            StellaCompatibilityTheme {
                // The button is centered in a full-width box, and a tap only asks the view model
                // for the document; the OpenExAnte event does the navigation.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Button(
                        text = stringResource(R.string.aip_order_overview_ex_ante_document_button_title),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = { viewModel.onExAnteDocumentClick() },
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        },
        navigationIcon = R.drawable.navigation_icon,
        onToolbarNavigateBack = { isBackHandled() },
    ) { paddingValues, lazyListState ->
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        // uiState is collected with the lifecycle, so the screen stops reading state while the
        // fragment is below the started state.
        StellaCompatibilityTheme {
            AipOrderOverviewScreen(
                paddingValues = paddingValues,
                lazyListState = lazyListState,
                onItemClick = ::onItemClick,
                state = uiState.value,
                items = viewModel.items,
            )
        }
    }

    override fun onPostViewsReady() {
        // Each event type maps to one handler, and the when covers every event type this screen
        // receives.
        observeNonNull(viewModel.events) { effect ->
            when (effect) {
                is AipOrderEvent.Success -> showSuccessEffect(effect)
                is AipOrderEvent.Error -> handleErrorEffect(effect.errorEffect)
                is AipOrderEvent.Back -> navigateBack()
                is AipOrderEvent.Cancel -> showInfoMessage(effect)
                is AipOrderEvent.OpenExAnte -> navigate(AiOrderOverviewNavigation.forDocumentUri(effect.exAnteDocumentUri))
            }
        }
    }

    /**
     * Toolbar back and system back both end here and are always consumed; any navigation then
     * comes from an event, such as Back reaching navigateBack.
     */
    override fun isBackHandled(): Boolean {
        viewModel.onConfirmClick()
        return true
    }

    private fun closeFlow() {
        // Pops to the flow's first screen: the rate, where a new plan starts, or else the schedule,
        // where a change starts; the back press below then leaves the flow's host.
        val navigateBack = findNavController().popBackStack(
            destinationId = R.id.aipCreateNavigationFragment,
            inclusive = false,
        )

        // The second pop is tried only when the first found no matching destination on the stack.
        if (!navigateBack) {
            findNavController().popBackStack(
                destinationId = R.id.dordeDexFragment,
                inclusive = false,
            )
        }

        // Initiate a back press on the main dispatcher so the flow is closed; in the activity's
        // scope, as the pops remove this fragment, whose own scope would drop it.
        val activity = requireActivity()
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun showInfoMessage(effect: AipOrderEvent.Cancel) {
        showSnackbar(
            message = effect.errorMessage.resolveString(resources),
            mode = AppSnackbar.Style.INFORMATION,
        )
        closeFlow()
    }

    /**
     * The flags are independent and run in this order, so one effect can show a message, log out,
     * navigate and close together. With closeScreen and logUserOut set, for example, the snackbar
     * shows first, then the logout, then closeFlow. A null message skips only the message, and the
     * flags still act.
     */
    private fun handleErrorEffect(errorEffect: OrderErrorEffect) {
        errorEffect.errorMessage?.let { errorMessage ->
            if (errorEffect.closeScreen) {
                // A screen that is about to close gets a snackbar, which is anchored outside this
                // fragment; otherwise the base screen's message is used.
                showSnackbar(
                    message = errorMessage.resolveString(resources),
                    mode = errorEffect.mode,
                )
            } else {
                showMessage(
                    message = errorMessage.resolveString(resources),
                    messageMode = errorEffect.mode,
                )
            }
        }

        if (errorEffect.logUserOut) {
            configRepository.logoutWithNavigation(requireContext(), getNavigationSource())
        }

        // Leaves for the default destination given by an empty navigation target.
        if (errorEffect.mfaBlocked) {
            navigateToDefault()
        }

        if (errorEffect.closeScreen) {
            closeFlow()
        }
    }

    private fun navigateToDefault() =
        navigateWithDirection(AiOrderOverviewNavigation.empty())

    /**
     * The snackbar is shown before closeFlow, while the activity's fragment list can still be
     * read.
     */
    private fun showSuccessEffect(effect: AipOrderEvent.Success) {
        showSnackbar(effect.successMessage.resolveString(resources))
        closeFlow()
    }

    override fun navigateBack() {
        // Back to the schedule, where the plan's options are set; without it, one step back, as the
        // base screen does.
        val navigatedBack = findNavController().popBackStack(
            destinationId = R.id.dordeDexFragment,
            inclusive = false,
        )
        if (!navigatedBack) super.navigateBack()
    }

    /**
     * Choosing an option goes back to the schedule by the same path as a Back event. A link's text
     * is resolved from resources first and then opened with or without SSO.
     */
    private fun onItemClick(action: AipOrderOverviewViewAction): Unit =
        when (action) {
            AipOrderOverviewViewAction.OnOrderClick -> viewModel.submitOrder()
            AipOrderOverviewViewAction.OnOptionClick -> navigateBack()
            is AipOrderOverviewViewAction.OnLinkClick -> action.url.resolveString(resources)
                .let { openUrl(it, action.sso) }
        }

    private fun openUrl(urlString: String, sso: Boolean) {
        if (sso) { // Fill the user's value into the URL template and open it with SSO
            // format puts the value in place of a %s in the template. For example, "a/%s" with
            // "Ana" gives "a/Ana", and a template with no specifier is left unchanged.
            val url = urlString.format(securityManager.firstName)
            navigateWithDirection(
                AiOrderOverviewNavigation.webView(
                    url = url,
                    webSsoMethod = WebSsoMethod.WebBanking,
                )
            )
        } else { // Open the URL without SSO
            navigator.redirectToExternalBrowser(getNavigationSource(), urlString)
        }
    }

    private fun showSnackbar(
        message: String,
        mode: AppSnackbar.Style = AppSnackbar.Style.SUCCESS,
    ) {
        // The snackbar is attached to the activity's first fragment, not this one, so it is not
        // tied to this fragment, which closeFlow pops right after. When the activity has no
        // fragments, nothing is shown.
        requireActivity().supportFragmentManager.fragments.firstOrNull()?.let {
            AppSnackbar.Builder(it).setMessage(message).setMode(mode).show()
        }
    }
}
