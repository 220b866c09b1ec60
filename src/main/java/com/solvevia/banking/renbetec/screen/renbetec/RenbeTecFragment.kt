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
import app.elrono.RenbeTecEffect
import app.elrono.ChatEvent as RenbeTecUIAction
import renbetec.menu.MenuItem
import renbetec.menu.MenuItemType
import telraria.RenbeTecMenuEntry
import renbetec.navigation.RenbeTecFragmentArgs
import renbetec.navigation.RenbeTecViewModel
import renbetec.view.RenbeTecScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class RenbeTecFragment : BaseNavigationFragment() {

    private val navArgs: RenbeTecFragmentArgs by navArgs()
    /**
     * The view model is resolved on first access, and createParams then reads the navigation
     * arguments. It must not be touched before the fragment has its arguments.
     */
    val viewModel: RenbeTecViewModel by viewModel { createParams() }
    private val externalLinkOpener: CustomTabsLauncher by inject()
    /**
     * Built lazily on first dispatch. The session id is read through a lambda, so each dispatched
     * action gets the view model's current session id, not one captured at creation.
     */
    private val navigationCallbacks: AiActionDispatcher by lazy { createCallbacks() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeNonNull(viewModel.eventLiveData) { event -> handleEvent(event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The
        // screen recomposes with the latest state once it resumes.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

        RenbeTecScreen(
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

    /**
     * In LegalTextClicked, action.link is a string resource id and is resolved with getString
     * before opening. LinkTextClicked is handed to the view model, which decides through its
     * effects how the link is opened.
     */
    private fun onAction(action: RenbeTecUIAction) {
        when (action) {
            is RenbeTecUIAction.InputValueChanged -> viewModel.updateInputText(action.inputValue)
            is RenbeTecUIAction.Submit -> viewModel.sendMessage()
            is RenbeTecUIAction.FeedbackClicked -> viewModel.submitFeedback(action.index, action.status)
            is RenbeTecUIAction.SuggestionClicked -> viewModel.onSuggestionClicked(action.index)
            is RenbeTecUIAction.AiActionButtonClicked -> navigationCallbacks.dispatch(action.aiAction)
            is RenbeTecUIAction.LinkTextClicked -> viewModel.onLinkClicked(link = action.link)
            is RenbeTecUIAction.LegalTextClicked -> openLink(link = getString(action.link))
            is RenbeTecUIAction.MaxQueriesResetChatClicked -> viewModel.startNewConversation()
            is RenbeTecUIAction.MenuItemClicked -> handleDialogItem(menuItem = action.menuItem)
            is RenbeTecUIAction.MenuDismissed -> viewModel.resetState()
        }
    }

    private fun handleDialogItem(menuItem: RenbeTecMenuEntry) {
        when (menuItem) {
            RenbeTecMenuEntry.ResetChat -> viewModel.startNewConversation()
            // The survey link goes through the confirmation dialog first. Terms and data
            // protection links below open straight away.
            RenbeTecMenuEntry.RenbeTecSurvey -> showLinkDialog(
                CodeConstants.surveyDialogMessage,
                getString(CodeConstants.surveyLink)
            )
            RenbeTecMenuEntry.TermsAndConditions -> openLink(link = getString(CodeConstants.termsAndConditionsLink))
            RenbeTecMenuEntry.DataProtection -> openLink(link = getString(CodeConstants.dataProtectionLink))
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

    private fun handleEvent(event: RenbeTecEffect) {
        when (event) {
            is RenbeTecEffect.ShowError -> showError(event.error)
            is RenbeTecEffect.OpenInternalLink -> openLink(link = event.link)
            is RenbeTecEffect.ShowExternalLinkWarning -> showLinkDialog(
                messageRes = event.messageRes,
                link = event.link
            )
        }
    }

    /**
     * requireContext throws if the fragment is not attached, so this must only run while attached.
     */
    private fun openLink(link: String) {
        externalLinkOpener.launchUrl(requireContext(), Uri.parse(link))
    }

    /**
     * The link opens only from the positive button. Cancelling or dismissing the dialog leaves it
     * unopened.
     */
    private fun showLinkDialog(@StringRes messageRes: Int, link: String) {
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
