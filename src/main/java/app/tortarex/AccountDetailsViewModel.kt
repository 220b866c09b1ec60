/*
 * Builds the screen state for one account. On construction it subscribes to the product stream for
 * accountId and moves delivery onto the main-thread scheduler. Each emitted Product becomes a
 * Success state holding five item models, and each error becomes a LoadingError state. State
 * starts as Loading. Only this class writes it, through stateSubject, while observers read the
 * read-only state view. The subscription handle is passed to addDisposable.
 */
package app.tortarex

import accountdetails.AccountDetailsAction
import accountdetails.AccountDetailsState
import accountdetails.BrokerAccountDetailsItemModel
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.scheduling.SchedulerProvider
import app.text3.Text
import app.text3.ofValue
import app.text3.orEmpty
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.GroupPosition

internal class AccountDetailsViewModel(
        private val accountId: Identifier,
        getConfiguredProductsUseCase: ProductStore,
        private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {
    /**
     * Holds Loading until the first product or error arrives, so collectors always have a value to
     * render.
     */
    private val stateSubject: MutableStateFlow<AccountDetailsState> =
            MutableStateFlow(AccountDetailsState.Loading)
    val state: StateFlow<AccountDetailsState> = stateSubject.asStateFlow()

    /**
     * Subscribing here starts loading as soon as the view model exists, and every later emission
     * for the same account rebuilds the list.
     */
    init {
        (getConfiguredProductsUseCase.observeProduct(accountId)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                        {
                            showContent(it)

                        },
                        {
                            showError(it)
                        }
                )
                .also { addDisposable(it) })
    }

    /**
     * Items are grouped for display. The name row stands alone (ONLY) and is the only row with a
     * rename action. Holder and number form one FIRST/LAST pair, and the two external links form
     * another. A null holder shows as empty text.
     */
    private fun createItems(account: Product): List<BrokerAccountDetailsItemModel> = listOf(
            BrokerAccountDetailsItemModel(
                    ResourceIds.accountNameLabel,
                    account.name,
                    AccountDetailsAction.ClickRename(account),
                    DrawableRes.renameIcon,
                    GroupPosition.ONLY
            ),
            BrokerAccountDetailsItemModel(
                    ResourceIds.accountHolderLabel,
                    account.holder.orEmpty(),
                    groupPosition = GroupPosition.FIRST
            ),
            BrokerAccountDetailsItemModel(
                    ResourceIds.accountNumberLabel,
                    account.number.ofValue(),
                    groupPosition = GroupPosition.LAST
            ),
            BrokerAccountDetailsItemModel(
                    ResourceIds.primaryLinkLabel,
                    action = AccountDetailsAction.OpenExternalLink(Text.Res(ResourceIds.primaryLinkUrl)),
                    groupPosition = GroupPosition.FIRST,
                    actionIcon = DrawableRes.externalLinkIcon
            ),
            BrokerAccountDetailsItemModel(
                    ResourceIds.secondaryLinkLabel,
                    action = AccountDetailsAction.OpenExternalLink(Text.Res(ResourceIds.secondaryLinkUrl)),
                    groupPosition = GroupPosition.LAST,
                    actionIcon = DrawableRes.externalLinkIcon
            )

    )

    /**
     * The failure is reported to tracking with no extra context before the screen switches to the
     * error state, replacing any content shown earlier.
     */
    private fun showError(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        stateSubject.update { AccountDetailsState.LoadingError(throwable) }
    }

    private fun showContent(account: Product) {
        // The previous state is ignored, so each emission fully replaces the list.
        stateSubject.update { AccountDetailsState.Success(createItems(account)) }
    }
}
