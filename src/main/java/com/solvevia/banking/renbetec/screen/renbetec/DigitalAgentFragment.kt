/*
 * Hosts a Compose chat screen for a digital agent inside a navigation fragment. It sends user
 * actions to a Koin-provided view model and turns one-off effects into link launches, dialogs or
 * errors. Navigation arguments feed the view model when it is created. Rendering reads uiState,
 * while effects arrive separately through eventLiveData, which is observed once the view exists.
 * Links go through a custom tabs launcher, and some pass through a confirmation dialog first.
 */
package com.solvevia.banking.renbetec.screen.renbetec

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.ai.actions.AiActionDispatcher
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.screen.composeIntoFragment
import com.solvevia.banking.codes.CodeConstants
import app.elrono.DigitalAgentEffect
import app.elrono.ChatEvent as DigitalAgentUIAction
import renbetec.menu.MenuItem
import renbetec.menu.MenuItemType
import telraria.DigitalAgentMenuEntry
import renbetec.navigation.DigitalAgentFragmentArgs
import renbetec.navigation.DigitalAgentViewModel
import renbetec.view.DigitalAgentScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class DigitalAgentFragment : BaseNavigationFragment() {

    private val navArgs: DigitalAgentFragmentArgs by navArgs()
    /**
     * The parameter lambda runs only when the view model is first created, so navArgs is read at
     * that moment and the fragment's arguments must already be set.
     */
    val viewModel: DigitalAgentViewModel by viewModel { createParams() }
    private val externalLinkOpener: CustomTabsLauncher by inject()
    /**
     * Built lazily on the first AI action button click. It receives method references, and its
     * getSessionId lambda asks the view model again on every call instead of capturing a value
     * once.
     */
    private val navigationCallbacks: AiActionDispatcher by lazy { createCallbacks() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects come through this LiveData apart from uiState and are routed by handleEvent, so
        // they do not live in the rendered state.
        observeNonNull(viewModel.eventLiveData) { event -> handleEvent(event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // collectAsStateWithLifecycle stops collecting below STARTED and recomposes the screen
        // with each new state value.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

        DigitalAgentScreen(
            state = uiState,
            onActionHandler = ::onAction,
            onToolbarNavigateBack = ::onToolbarNavigateBack,
            onMenuItemClick = ::onMenuItemClicked
        )
    }

    private fun createCallbacks() = AiActionDispatcher(
        safeNavigateDeepLink = ::navigateToDeepLink,
        safeNavigate = ::navigate,
        getString = ::getString,
        getSessionId = { viewModel.getSessionId() })

    // Parameters handed to the view model's Koin definition
    private fun createParams() = parametersOf(
        navArgs.userName,
        navArgs.showInitialLoading
    )

    private fun onAction(action: DigitalAgentUIAction) {
        // LegalTextClicked carries a string resource id, resolved with getString before launching.
        // LinkTextClicked instead hands its link to the view model.
        when (action) {
            is DigitalAgentUIAction.InputValueChanged -> viewModel.updateInputText(action.inputValue)
            is DigitalAgentUIAction.Submit -> viewModel.sendMessage()
            is DigitalAgentUIAction.FeedbackClicked -> viewModel.submitFeedback(action.index, action.status)
            is DigitalAgentUIAction.SuggestionClicked -> viewModel.onSuggestionClicked(action.index)
            is DigitalAgentUIAction.AiActionButtonClicked -> navigationCallbacks.dispatch(action.aiAction)
            is DigitalAgentUIAction.LinkTextClicked -> viewModel.onLinkClicked(link = action.link)
            is DigitalAgentUIAction.LegalTextClicked -> openLink(link = getString(action.link))
            is DigitalAgentUIAction.MaxQueriesResetChatClicked -> viewModel.startNewConversation()
            is DigitalAgentUIAction.MenuItemClicked -> handleDialogItem(menuItem = action.menuItem)
            is DigitalAgentUIAction.MenuDismissed -> viewModel.resetState()
        }
    }

    private fun handleDialogItem(menuItem: DigitalAgentMenuEntry) {
        // Only the survey entry asks for confirmation through a dialog. Terms and data protection
        // open their resolved links directly.
        when (menuItem) {
            DigitalAgentMenuEntry.ResetChat -> viewModel.startNewConversation()
            DigitalAgentMenuEntry.DigitalAgentSurvey -> showLinkDialog(
                CodeConstants.surveyDialogMessage,
                getString(CodeConstants.surveyLink)
            )
            DigitalAgentMenuEntry.TermsAndConditions -> openLink(link = getString(CodeConstants.termsAndConditionsLink))
            DigitalAgentMenuEntry.DataProtection -> openLink(link = getString(CodeConstants.dataProtectionLink))
        }
    }

    /**
     * The overflow item, the only item of the top bar, toggles the menu.
     */
    private fun onMenuItemClicked(menuItem: MenuItem) {
        when (menuItem) {
            MenuItemType.Overflow -> viewModel.toggleVisibility()
        }
    }

    private fun handleEvent(event: DigitalAgentEffect) {
        // Each effect is handled once as it arrives. Internal links open at once, while an
        // external link waits for the user to confirm in the dialog.
        when (event) {
            is DigitalAgentEffect.ShowError -> showError(event.error)
            is DigitalAgentEffect.OpenInternalLink -> openLink(link = event.link)
            is DigitalAgentEffect.ShowExternalLinkWarning -> showLinkDialog(
                messageRes = event.messageRes,
                link = event.link
            )
        }
    }

    private fun openLink(link: String) {
        // requireContext throws if the fragment is no longer attached. Uri.parse does not validate
        // the string, so a malformed link reaches the launcher as is.
        externalLinkOpener.launchUrl(requireContext(), Uri.parse(link))
    }

    private fun showLinkDialog(@StringRes messageRes: Int, link: String) {
        // The link opens only from the positive button's listener. The negative button is given no
        // listener here.
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                messageResource = messageRes,
                positiveButtonResource = CodeConstants.openLinkButton,
                negativeButtonResource = CodeConstants.cancelButton,
                listenerPositive = { openLink(link = link) }
            ))
    }
}
