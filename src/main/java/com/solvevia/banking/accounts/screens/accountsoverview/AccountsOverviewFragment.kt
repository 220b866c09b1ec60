/*
 * Hosts the accounts overview screen: it renders the view model's state through a Compose screen,
 * places two ad spots above it and turns every user action into a view model call, a navigation or
 * an external link. Actions from the screen enter through onAction, which dispatches by action
 * type to the click, drag and banner handlers. The two lateinit ad views are set from inside the
 * composition, and the banner and link handlers later read them. Results from other destinations
 * come back through navigation result keys and are passed to the view model.
 */
package com.solvevia.banking.accounts.screens.accountsoverview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.accounts.R
import app.accounts.overview.AccountsOverviewViewModel
import accountsoverview.ui.AccountsOverviewScreen
import app.ads.ContentIdScraper
import app.ads.SpotId
import app.banking.support.copyToClipboard
import app.base.BaseNavigationFragment
import app.screen.composeIntoFragment
import app.core.CollectorBase
import app.customtabs.CustomTabsLauncher
import app.di4.getOrCreateScope
import app.snackbar.AppSnackbar
import app.text3.resolveString
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import app.transfers.support.ReviewPrompter
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.accounts.domain.model.RenameGroupDTO
import app.accounts.overview2.OverviewAction as AccountsOverviewAction
import app.accounts.overview2.ConfigResult
import app.accounts.overview2.GroupDragEvent
import app.accounts.overview2.OverviewClickAction
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.messages.domain.UrlLink
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import com.ralnoro.mkt.mobile.sdk.ads.SASCollectorAd
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AccountsOverviewFragment : BaseNavigationFragment() {

    /**
     * The view model is created with the id of the "USER_SESSION" scope, which getOrCreateScope
     * creates if it does not already exist.
     */
    internal val viewModel: AccountsOverviewViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }
    private val tracker: AccountsTracker by inject()
    private val linkOpener: CustomTabsLauncher by inject()
    private val bankingFlow: ReviewPrompter by inject()

    /**
     * Assigned only inside the AndroidView update blocks in onCreateView; handleMessageAction and
     * openUrl read these fields, so calling them before the composition has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sasSpot: SASCollectorAd
    private lateinit var sasSpotOld: SASCollectorAd


    /**
     * Each result key pairs with one payload type: "update_total_balance" carries a Configuration
     * and "accounts_overview" carries a RenameGroupDTO, and both are handed to the view model
     * unchanged.
     */
    override fun onPostViewsReady() {
        observeNavigationResult<Configuration>(R.id.accountsOverviewFragment, "update_total_balance") { configuration ->
            onConfigurationChanged(configuration)
        }

        observeNavigationResult<RenameGroupDTO>(R.id.accountsOverviewFragment, "accounts_overview") { dto ->
            onRenameGroup(dto)
        }

        // Every time this destination resumes, the review prompter is asked whether to request a
        // review; the prompter decides whether one is shown.
        observeDestinationResume(R.id.accountsOverviewFragment) {
            openBankingFlow()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // The update block can run again after the factory, so it reassigns the field each time
        // and relies on showSasAd's attachment check to skip reloading a view that is already on
        // screen.
        AndroidView(factory = { SASCollectorAd(it) }) { sasSpot ->
            this@AccountsOverviewFragment.sasSpot = sasSpot
            showSasAd(sasSpot, SpotId.SPOT_COMM_BANNER_OVERVIEW)
            // Registers a new page with the collector singleton alongside the banner spot, and
            // repeats on each run of this update block.
            CollectorBase.getInstance().newPage("Finanzstatus")
        }
        AndroidView(factory = { SASCollectorAd(it) }) { sasSpotOld ->
            this@AccountsOverviewFragment.sasSpotOld = sasSpotOld
            showSasAd(sasSpotOld, SpotId.SPOT_OVERVIEW)
        }
        // The state is collected with lifecycle awareness, so the screen does not collect it while
        // the fragment's lifecycle is below the started state.
        val state = viewModel.state.collectAsStateWithLifecycle().value
        AccountsOverviewScreen(state, ::onAction)
        // One-off configuration results arrive on a separate event stream rather than in the
        // state, so each one is handled once and not replayed on recomposition.
        ObserveAsEvents(viewModel.events) { handleEvent(it) }
    }

    /**
     * Click and drag actions are grouped under their own sealed types and handed to dedicated
     * handlers, while the remaining actions are handled inline.
     */
    private fun onAction(action: AccountsOverviewAction) {
        when (action) {
            is OverviewClickAction -> handleContentAction(action)
            is GroupDragEvent -> handleDialogAction(action)
            is AccountsOverviewAction.OpenPersonalization -> {
                viewModel.enableEditMode()
            }

            is AccountsOverviewAction.ClosePersonalization -> {
                viewModel.finishEditing(action.shouldSaveChanges, resources)
            }

            is AccountsOverviewAction.OpenBanner -> handleMessageAction(
                action.messageActionType,
                action.modal,
                action.urlLink,
                action.isSasItem
            )

            is AccountsOverviewAction.DismissBanner -> viewModel.dismissBanner(action.item)
            is AccountsOverviewAction.OpenSasMessage -> {
                openUrl(action.url, action.isGaiaLink)
            }

            is AccountsOverviewAction.Refresh -> viewModel.refreshProducts()
            is AccountsOverviewAction.CopyIban -> {
                // With no attached context nothing happens, and the confirmation snackbar appears
                // only when copyToClipboard reports success.
                context?.let {
                    if (it.copyToClipboard(action.iban, false)) {
                        showMessage(getString(R.string.accounts_overview_clipboard_success), AppSnackbar.Style.INFORMATION)
                    }
                }
            }

            is AccountsOverviewAction.RenameGroup -> {
                // The group id and current name are sent to the rename destination, and the edited
                // result returns through the "accounts_overview" result key that onPostViewsReady
                // observes.
                navigate(AccountsOverviewDirections.toRenameGroup(
                    RenameGroupDTO(action.groupId, action.oldName)
                ))
            }
        }
    }

    /**
     * Only the account, card and broker clicks are tracked. Display names are resolved to plain
     * strings with the fragment's resources before they become navigation arguments.
     */
    private fun handleContentAction(action: OverviewClickAction) {
        when (action) {
            is OverviewClickAction.OnClickAccount -> {
                tracker.trackAccountDetailsOpened()
                navigate(
                    AccountsOverviewDirections.toAccount(
                        action.accountId,
                        action.accountName.resolveString(resources),
                        action.accountType,
                        action.seizureProtectionAccount,
                        action.allowSolleRen,
                        action.loanData?.id)
                )
            }

            is OverviewClickAction.OnClickCard -> {
                tracker.trackAccountDetailsOpened()
                navigate(
                    AccountsOverviewDirections.toCard(
                        action.cardId,
                        action.cardName.resolveString(resources),
                        action.cardType,
                        action.seizureProtectionAccount
                    )
                )
            }

            is OverviewClickAction.OnClickBroker -> {
                tracker.trackKey(AccountsTrackingKey.depotOverviewClicked)
                navigate(AccountsOverviewDirections.toPortfolio(action.brokerId))
            }

            is OverviewClickAction.OnClickAvalAccount -> {
                navigate(
                    AccountsOverviewDirections.toAccountDetails(
                        AccountDetailsDTO(
                            accountId = action.accountId,
                            seizureProtectionAccount = action.seizureProtectionAccount
                        )
                    )
                )
            }

            is OverviewClickAction.OnClickSeizure -> {
                navigate(AccountsOverviewDirections.toSeizures(action.seizuresInformation))
            }

            is OverviewClickAction.OnClickStartTransfer -> {
                navigate(AccountsOverviewDirections.toTransfer(action.productId, action.transferAction))
            }

            is OverviewClickAction.OnClickTotalBalance -> {
                navigate(AccountsOverviewDirections.toHome())
            }

            is OverviewClickAction.OnClickMore -> {
                // isRepaymentCalculatorAvailable is always false for navigation from this screen,
                // whatever product was clicked.
                navigate(
                    AccountsOverviewDirections.toValviRix(
                        productId = action.productId,
                        productName = action.productName.resolveString(resources),
                        type = action.type,
                        productType = action.productType,
                        allowSolleRen = action.allowSolleRen,
                        isRepaymentCalculatorAvailable = false,
                        seizureProtectionAccount = action.seizureProtectionAccount
                    )
                )
            }

            is OverviewClickAction.OnClickGroupHeader -> {
                // Group header clicks change only view model state and do not navigate.
                viewModel.toggleGroupCollapsed(action.groupId)
            }
        }
    }

    /**
     * Each drag gesture maps to one view model edit. Starting a group drag resets the edit state,
     * and stopping it regroups the items.
     */
    private fun handleDialogAction(action: GroupDragEvent) {
        when (action) {
            is GroupDragEvent.OnMoveItem -> viewModel.moveItem(action.itemKey, action.delta)
            is GroupDragEvent.DropIntoNewGroup -> viewModel.moveItemToNewGroup(action.item)
            is GroupDragEvent.StartGroupDrag -> viewModel.resetEditState()
            is GroupDragEvent.StopGroupDrag -> viewModel.regroupItems()
        }
    }

    /**
     * Every event is tracked before it is shown. Both configuration outcomes show a snackbar text
     * taken from the event's resource id, while a general error passes its throwable to showError.
     */
    private fun handleEvent(event: ConfigResult) {
        tracker.trackAccountSelection(event)
        when (event) {
            is ConfigResult.ConfigurationSuccess -> showSuccess(getString(event.messageResId))
            is ConfigResult.ConfigurationError -> showError(getString(event.messageResId))
            is ConfigResult.Error -> showError(event.throwable)
        }
    }

    private fun handleMessageAction(messageActionType: MessageActionType, modal: Modal?, urlLink: UrlLink?, isSasItem: Boolean) {
        tracker.trackKey(AccountsTrackingKey.communicationCardClicked)
        // For SAS banners the banner spot's delegate is told about the URL first; that delegate is
        // the ContentIdScraper installed by showSasAd.
        if (isSasItem) {
            sasSpot.delegate.shouldHandleUrl(sasSpot, SpotId.SPOT_COMM_BANNER_OVERVIEW.spotId)
        }
        when (messageActionType) {
            // A MODAL action with a null modal, or a URL action with a null link object, does
            // nothing.
            MessageActionType.MODAL -> modal?.let { navigate(AccountsOverviewDirections.toPromoContent(it)) }
            MessageActionType.URL -> urlLink?.let {
                // SSO links open in the in-app web view with web-banking SSO, and a null link
                // becomes an empty string. External links open in a custom tab only when the link
                // is non-null, and a link marked as neither opens nothing.
                if (it.isSSO == true) {
                    navigate(AccountsOverviewDirections.toWebView(it.link.orEmpty(), WebSsoMethod.WebBanking))
                } else if (it.isExternal == true) {
                    it.link?.let { link -> linkOpener.launchUrl(requireContext(), Uri.parse(link)) }
                }
            }

            else -> error("Message type ${messageActionType.name} not supported here")
        }
    }

    private fun openUrl(url: String, isGaiaLink: Boolean) {
        // The older spot is told about the URL before the link opens, whichever way it is opened.
        sasSpotOld.delegate.shouldHandleUrl(sasSpotOld, SpotId.SPOT_OVERVIEW.spotId)
        if (isGaiaLink) {
            navigate(AccountsOverviewDirections.toWebView(url, WebSsoMethod.WebBanking))
        } else {
            linkOpener.launchUrl(requireContext(), Uri.parse(url))
        }
    }

    private fun showSasAd(sas: SASCollectorAd, sasId: SpotId) {
        // An ad view that is already attached to the window is left as it is, so it is not loaded
        // again.
        if (sas.isAttachedToWindow.not()) {
            sas.apply {
                // The delegate reports each scraped content id to the view model together with
                // this spot's id, so content can be linked to the spot that served it.
                delegate = ContentIdScraper { contentId ->
                    viewModel.linkSasId(contentId, sasId.spotId)
                }
                // The delegate is installed before the spot starts loading so that content
                // arriving during the load is reported.
                loadSpot(sasId.spotId, null)
            }
        }
    }

    private fun onConfigurationChanged(configuration: Configuration) {
        viewModel.updateConfiguration(configuration)
    }

    private fun onRenameGroup(dto: RenameGroupDTO) {
        viewModel.renameGroup(dto.id, dto.title)
    }

    private fun openBankingFlow() {
        bankingFlow.maybeRequestReview(requireActivity())
    }

    companion object
}
