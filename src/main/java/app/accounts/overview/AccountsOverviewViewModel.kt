/*
 * Builds the accounts overview screen state and the one-shot messages the screen shows. Products,
 * configuration, seizure information and the edit-mode flag are merged with RxJava combineLatest
 * into one UI state held in a StateFlow, while SAS messages and communication banners patch that
 * state separately. Collapsed group ids are read from preferences before the product stream starts
 * and are written back on every toggle. Edit actions reshape the item list in place, and finishing
 * with save turns that list into product groups and stores them. A refresh calls disposeAll,
 * resolves product types, then subscribes to both streams again.
 */
package app.accounts.overview

import accounts.R
import app.accounts.ConfigurationUseCase
import app.accounts.GetSeizuresUseCase
import app.accounts.overview2.AccountsOverviewUiState
import app.accounts.overview2.ConfigResult
import app.accounts.overview2.OverviewItem
import app.accounts.overview2.SasMessageItem
import app.accounts.overview2.SeizureMessageItem
import app.accounts.overview2.TotalBalanceItem
import app.accounts.overview2.OverviewItem.AccountListItem
import app.accounts.overview2.OverviewItem.GroupHeaderItem
import app.accounts.overview2.OverviewItem.ListLoadingItem
import app.accounts.overview2.OverviewItem.NoAccountItem
import app.accounts.overview2.OverviewClickAction.OnClickSeizure
import app.accounts.overview2.ConfigResult.ConfigurationError
import app.accounts.overview2.ConfigResult.ConfigurationSuccess
import app.accounts.overview2.ConfigResult.Error as ErrorResult
import app.banking.support.ProductListOrganizer
import app.base.DisposableViewModel
import app.ads.IdCache
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import logging.Logger
import messages.CommunicationBannerManager
import messages.SasMessageProvider
import app.product.ProductConfigurationService
import app.product.ProductStore
import app.products2.ProductTypesResolver
import app.refresh.ScreenRefreshManager
import app.result.Result
import app.result.Result.Error
import app.result.Result.Idle
import app.result.Result.Loading
import app.result.Result.Success
import result.toResult
import app.scheduling.SchedulerProvider
import app.text3.ofResource
import app.text3.ofValue
import app.text3.resolveString
import app.theme.Icons
import icons.collapsedGroupIcon
import icons.expandedGroupIcon
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import app.consent2.ConsentService
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import productgroup.ProductGroupSettings
import com.solvevia.banking.accounts.domain.TotalBalanceHelper
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.api.configuration.model.ProductSetting
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.SasMessage
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.base.model.CommunicationBannerListItem
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductHeader
import com.solvevia.banking.secure3d.domain.Secure3dEnrollmentInteractor
import com.solvevia.banking.uilibrary.compose.util.post
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.content.res.Resources
import androidx.lifecycle.viewModelScope

/**
 * The consent source is a plain constructor parameter, not a property, because it is used only
 * once in init.
 */
internal class AccountsOverviewViewModel(
    notificationDataSource: ConsentService,
    private val schedulerProvider: SchedulerProvider,
    private val trackingManager: AccountsTracker,
    private val userPreferenceStore: PreferenceStorage,
    private val updateProductGroupUseCase: ConfigurationUseCase,
    private val resetProductsUseCase: ProductTypesResolver,
    private val getConfiguredProductsUseCase: ProductStore,
    private val updateConfigurationUseCase: ProductConfigurationService,
    private val accountOrderHelper: ProductListOrganizer,
    private val communicationBannerUseCase: CommunicationBannerManager,
    private val sasMessageUseCase: SasMessageProvider,
    private val sasIdRepository: IdCache,
    private val secure3dCardRepository: Secure3dEnrollmentInteractor,
    private val totalBalanceHelper: TotalBalanceHelper,
    private val getAccountSeizureUseCase: GetSeizuresUseCase,
    private val refreshManager: ScreenRefreshManager,
    private val dataManager: ProductGroupSettings
) : DisposableViewModel() {

    /**
     * combineState copies the current value, so sasMessage and communicationBanners, which the
     * combined stream does not produce, survive each product emission.
     */
    private val stateFlow = MutableStateFlow(AccountsOverviewUiState())
    val state = stateFlow.asStateFlow()

    /**
     * One-shot results for the screen: success, configuration error and generic error. With
     * receiveAsFlow each event reaches a single collector rather than every collector.
     */
    private val eventChannel = Channel<ConfigResult>()
    val events = eventChannel.receiveAsFlow()
    /**
     * Starts at false so combineLatest has an edit-mode value from the start; without a default it
     * would emit nothing until edit mode was first toggled.
     */
    private val editModeSubject = BehaviorSubject.createDefault(false)
    /**
     * Replaced once in init from preferences and then changed only by toggleGroupCollapsed;
     * createProductItems and applyCollapseState read it on every rebuild.
     */
    private var collapsedGroups = mutableSetOf<String>()

    init {
        // Runs before any subscription so enrolment is requested as soon as the screen's view
        // model exists.
        ensureSecure3dEnabled()
        // The consent result is only logged; a failure is tracked and never reaches the screen.
        notificationDataSource.fetchConsentSettings()
            .observeOn(schedulerProvider.ioScheduler)
            .subscribe({
                Logger.log("Successful registration $it")
            }, {
                TrackingDispatcher.track(ErrorEvent(null, it))
            })
            .addTo()
        // subscribeToData starts only after the saved set is read, so the first list built already
        // hides rows of collapsed groups. subscribeToMessages runs outside the coroutine, so
        // messages may arrive before products.
        viewModelScope.launch {
            val savedStates = userPreferenceStore.getStringSet(PreferenceKey.COLLAPSED_GROUPS.key)
            collapsedGroups = savedStates.orEmpty().toMutableSet()
            subscribeToData()
        }
        subscribeToMessages()
    }

    /**
     * enroll(true) is called only when the repository reports no enrolment, so repeated view model
     * creation does not enrol again.
     */
    private fun ensureSecure3dEnabled() {
        if (!secure3dCardRepository.isSecure3dEnrolled()) {
            secure3dCardRepository.enroll(true)
        }
    }

    /**
     * Forces every account row visible, so rows of collapsed groups reappear while editing;
     * headers and other items pass through unchanged.
     */
    private fun List<OverviewItem>.applyEditMode(): List<OverviewItem> {
        return map {
            if (it is AccountListItem) {
                it.copy(isVisible = true)
            } else {
                it
            }
        }
    }

    /**
     * With collapsedGroups = {"g1"}, an account row whose groupId is "g1" gets isVisible = false
     * and the "g1" header gets the collapsed chevron; rows and headers of any other group stay
     * visible and show the expanded chevron.
     */
    private fun List<OverviewItem>.applyCollapseState(): List<OverviewItem> {
        return map {
            when (it) {
                is AccountListItem -> {
                    it.copy(isVisible = !collapsedGroups.contains(it.groupId))
                }

                is GroupHeaderItem -> {
                    it.copy(chevronIconResId = if (collapsedGroups.contains(it.groupId)) Icons.collapsedGroupIcon.resId else Icons.expandedGroupIcon.resId)
                }

                else -> it
            }
        }
    }

    /**
     * Saving starts before edit mode ends. Pushing false into editModeSubject makes combineLatest
     * call combineState again, rebuilding the list in its non-edit form from the latest products
     * and configuration.
     */
    fun finishEditing(shouldSaveChanges: Boolean, resources: Resources) {
        if (shouldSaveChanges) {
            trackingManager.trackKey(AccountsTrackingKey.accountOrderSaved())
            saveProductOrder(resources)
        }
        editModeSubject.onNext(false)
    }

    fun dismissBanner(item: CommunicationBannerListItem) {
        communicationBannerUseCase.dismissBanner(item)
    }

    /**
     * Used only for product-group saves; it posts a fixed configuration error message instead of
     * the raw cause.
     */
    private fun reportFailure(e: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, e))
        eventChannel.post(viewModelScope, ConfigurationError(R.string.accounts_overview_error_update_configuration))
    }

    private fun emitRefreshEvent() {
        eventChannel.post(viewModelScope, ConfigurationSuccess(R.string.accounts_overview_info_configuration_updated_successful))
    }

    /**
     * Membership flips, the whole set is persisted asynchronously, and the current list is
     * re-marked at once instead of waiting for a new product emission.
     */
    fun toggleGroupCollapsed(groupId: String) {
        if (collapsedGroups.contains(groupId)) {
            collapsedGroups.remove(groupId)
        } else {
            collapsedGroups.add(groupId)
        }
        viewModelScope.launch {
            userPreferenceStore.putStringSet(PreferenceKey.COLLAPSED_GROUPS.key, collapsedGroups)
        }
        stateFlow.update {
            it.copy(accountItems = it.accountItems.applyCollapseState())
        }
    }

    fun enableEditMode() {
        editModeSubject.onNext(true)
    }

    /**
     * The index comes from the current state before the update. For an item at index 3 with delta
     * -1, it is removed and reinserted at 2. The dragged id must exist and index + delta must stay
     * within the shortened list, otherwise removeAt or add throws.
     */
    fun moveItem(draggedItem: String, delta: Int) {
        val index = stateFlow.value.accountItems.indexOfFirst { it.itemId == draggedItem }
        stateFlow.update {
            val list = it.accountItems.toMutableList()
            val item = list.removeAt(index)
            list.add(index + delta, item)
            it.copy(
                accountItems = list
            )
        }
    }

    /**
     * The new header takes the current list size as its index. The last list entry is removed and
     * replaced by the new header followed by a copy of the item carrying the new group id, so for
     * [H1, A, B] with item B the result is [H1, A, H2, B]. The item is expected to be that last
     * entry.
     */
    fun moveItemToNewGroup(item: AccountListItem) {
        val id = dataManager.ensureGroupId()
        val newHeader = GroupHeaderItem(
            groupId = id,
            title = ofResource(R.string.accounts_overview_default_group),
            groupAmount = "",
            chevronIconResId = Icons.expandedGroupIcon.resId,
            index = stateFlow.value.accountItems.size
        )
        stateFlow.update { state ->
            val list = state.accountItems.toMutableList()
            list.removeAt(list.lastIndex)
            list += newHeader
            list += item.copy(groupId = id)
            state.copy(accountItems = list)
        }
    }

    /**
     * When the result holds no product list, getOrNull yields null, and the totals are computed
     * from an empty list.
     */
    private fun buildTotalBalance(it: Result<List<Product>>): TotalBalanceItem {
        val products = it.getOrNull().orEmpty()
        return TotalBalanceItem.create(
            totalBalance = totalBalanceHelper.calculateTotalBalance(products),
            totalCount = totalBalanceHelper.getTotalCount(products),
            includedCount = totalBalanceHelper.getIncludedCount(products)
        )
    }

    /**
     * Adapts combineState to combineLatest, whose argument order is products, configuration,
     * seizures, then edit mode.
     */
    private fun createResultCombiner() = Function4<Result<List<Product>>, Result<Configuration>, Result<SeizuresInformation>, Boolean, AccountsOverviewUiState> { productList, configResult, seizureResult, editMode ->
        combineState(productList, configResult, seizureResult, editMode)
    }

    /**
     * A configuration failure only leaves the group list empty, and a seizure failure leaves
     * seizure to null, which turns off the seizure message, label and message box.
     */
    private fun combineState(productList: Result<List<Product>>, configResult: Result<Configuration>, seizureResult: Result<SeizuresInformation>, editMode: Boolean): AccountsOverviewUiState {
        val seizure = seizureResult.getOrNull()
        val seizuresMessage = seizure
            ?.takeIf { hasSeizureCreditors(it) }
            ?.let { SeizureMessageItem(OnClickSeizure(it)) }
        // Loading shows ListLoadingItem and Idle shows NoAccountItem. Throwing on Error ends the
        // combined stream and routes the cause to handleError; no later emissions arrive until
        // refreshProducts subscribes again.
        val list = when (productList) {
            is Loading -> listOf(ListLoadingItem)
            is Error -> throw productList.cause
            is Idle -> listOf(NoAccountItem)
            is Success -> createProductItems(
                products = productList.value,
                isEditMode = editMode,
                productGroupList = configResult.getOrNull()?.productGroups.orEmpty(),
                showSeizureProtectionLabel = hasSeizureIban(seizure),
                showSeizureProtectionMessageBox = shouldShowSeizureProtectionMessageBox(seizure),
                seizureProtectionAccount = seizure?.seizureProtectionAccount
            )
        }
        // Copying the current state keeps banners and the SAS message. It also resets
        // isRefreshing, which ends the spinner set by startLoading, and rebuilds totalBalanceItem
        // after updateConfiguration cleared it.
        return stateFlow.value.copy(isEditMode = editMode, isRefreshing = false, totalBalanceItem = buildTotalBalance(productList), accountItems = list, seizureMessageItem = seizuresMessage)
    }

    /**
     * Only the product source lacks onErrorReturn, so a product error ends the combined stream and
     * goes to handleError. Configuration and seizure errors become Result.Error and keep it alive.
     * combineLatest waits until all four sources have emitted once, and it keeps the single
     * seizure value after that source completes.
     */
    private fun subscribeToData() {
        val productListSource = getConfiguredProductsUseCase.observeProducts()
            .map { it.toResult() }
            .subscribeOn(schedulerProvider.ioScheduler)
        val configSource = updateProductGroupUseCase.observeConfiguration()
            .map { it.toResult() }
            .doOnError { TrackingDispatcher.track(ErrorEvent(null, it)) }
            .onErrorReturn { Result.Error(it) }
            .subscribeOn(schedulerProvider.ioScheduler)
        val seizureSource = getAccountSeizureUseCase.getSeizures().toObservable()
            .map { it.toResult() }
            .doOnError { TrackingDispatcher.track(ErrorEvent(null, it)) }
            .onErrorReturn { Result.Error(it) }
            .subscribeOn(schedulerProvider.ioScheduler)
        Observable.combineLatest(
            productListSource,
            configSource,
            seizureSource,
            editModeSubject,
            createResultCombiner()
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                {
                    stateFlow.value = it
                },
                {
                    handleError(it)
                }
            )
            .addTo()
        // Both emitted errors and a failure of the error stream itself are shown to the user
        // through handleError.
        getConfiguredProductsUseCase.observeErrors()
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                {
                    handleError(it)
                },
                {
                    handleError(it)
                }
            )
            .addTo()
    }
    /**
     * Failures here are silent: they are tracked but never posted to the screen.
     */
    private fun subscribeToMessages() {
        sasMessageUseCase.observeSasMessages()
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                {
                    updateSasMessage(it)
                },
                {
                    handleError(it, silent = true)
                }
            )
            .addTo()
        communicationBannerUseCase.observeCommunicationBanners()
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                {
                    updateBannerGroup(it)
                },
                {
                    handleError(it, silent = true)
                }
            )
            .addTo()
    }

    /**
     * The list is mapped from the current value before update. The title becomes a literal value
     * instead of a resource, and an unknown id leaves the list unchanged.
     */
    fun renameGroup(id: String, title: String) {
        val list = stateFlow.value.accountItems.map { item ->
            if (item is GroupHeaderItem && item.groupId == id) {
                item.copy(title = ofValue(title))
            } else {
                item
            }
        }
        stateFlow.update {
            it.copy(accountItems = list)
        }
    }

    // Rebuilds the product groups from the edited list; a group whose index is -1 gets the next free one.
    private fun mergeProductGroups(userList: List<OverviewItem>, productGroupList: List<ProductGroup>, resources: Resources): List<ProductGroup> {
        val newList = mutableListOf<ProductGroup>()
        // index counts groups given an index so far, indexGroup is the position of the current
        // group in newList, and groupPosition is the account's position inside that group, reset
        // at each header.
        var index = -1
        var indexGroup = -1
        var groupPosition = -1
        userList.forEach { item ->
            if (item is GroupHeaderItem) {
                // ensureGroupId is given the header's existing id here, while moveItemToNewGroup
                // calls it without one.
                val group = ProductGroup(
                    id = Id(dataManager.ensureGroupId(item.groupId)),
                    displayName = item.title.resolveString(resources),
                    productSetting = ProductSetting()
                )
                newList += group
                indexGroup += 1
                groupPosition = -1
            } else if (item is AccountListItem) {
                // An account row must follow a header; an account before any header reads
                // newList[-1] and throws. A header with no accounts after it never receives an
                // index in this loop.
                var group = newList[indexGroup]
                // Worked example, when each new group's index is -1: [Ha, A1, A2, Hb, A3] gives
                // group a index 0 with A1 at 0 and A2 at 1, then group b index 1 with A3 at 0.
                if (group.index == -1) {
                    index += 1
                    group = group.copy(index = index)
                }
                groupPosition += 1
                newList[indexGroup] = dataManager.addItemToGroup(
                    productGroup = group,
                    itemType = item.type,
                    itemId = item.accountId,
                    itemIndex = groupPosition
                )
            }
        }
        // The rebuilt groups are combined with the configuration's existing groups by dataManager
        // before being saved.
        return dataManager.applyProductChanges(productGroupList, newList)
    }

    /**
     * listPosition counts every item, headers included, and productGroup holds the id of the
     * latest header, so each account row carries the group above it.
     */
    private fun createProductItems(products: List<Product>, isEditMode: Boolean, productGroupList: List<ProductGroup>, showSeizureProtectionLabel: Boolean, showSeizureProtectionMessageBox: Boolean, seizureProtectionAccount: SeizureProtectionAccount?): List<OverviewItem> {
        var listPosition = 0
        var productGroup = ""
        val list = accountOrderHelper.organizeProductsByGroups(products, productGroupList).toMutableList()
        // A single group is shown without its header outside of edit mode
        if (!isEditMode && list.count { it is ProductHeader } == 1) {
            list.removeAll { it is ProductHeader }
        }
        val newList = list.map {
            when (it) {
                is ProductHeader -> {
                    productGroup = it.id
                    GroupHeaderItem(
                        groupId = it.id,
                        title = it.title,
                        groupAmount = it.amount,
                        chevronIconResId = when (collapsedGroups.contains(it.id)) {
                            true -> Icons.collapsedGroupIcon.resId
                            false -> Icons.expandedGroupIcon.resId
                        },
                        index = listPosition
                    )
                }

                is Product -> {
                    // The message box and the label need the same IBAN match; they differ only in
                    // which seizure condition gates them.
                    val hasSeizureMessage = showSeizureProtectionMessageBox && it.matchesSeizureIban(seizureProtectionAccount?.iban)
                    val hasSeizureLabel = showSeizureProtectionLabel && it.matchesSeizureIban(seizureProtectionAccount?.iban)
                    with(AccountListItem) { it.create(listPosition, productGroup, seizureProtectionAccount, hasSeizureLabel, hasSeizureMessage) }
                }

                else -> error("invalid product")
            }.also { listPosition += 1 }
        }
        // Edit mode shows every row; otherwise rows of collapsed groups are hidden.
        return when (isEditMode) {
            true -> newList.applyEditMode()
            false -> newList.applyCollapseState()
        }
    }

    /**
     * Compares the product number with the IBAN value; a missing IBAN compares null with the
     * number.
     */
    private fun Product.matchesSeizureIban(seizureProtectionIban: Iban?) = seizureProtectionIban?.value == number

    private fun updateBannerGroup(bannerGroup: CommunicationBannerGroupItem) {
        stateFlow.update {
            it.copy(communicationBanners = bannerGroup.list)
        }
    }

    /**
     * Every error is tracked; only non-silent ones are posted as ErrorResult.
     */
    private fun handleError(error: Throwable, silent: Boolean = false) {
        TrackingDispatcher.track(ErrorEvent(null, error))
        if (!silent) {
            eventChannel.post(viewModelScope, ErrorResult(error))
        }
    }

    /**
     * Releases the refresh lock and stops the spinner so another refresh can start, then shows the
     * error.
     */
    private fun handleLoadFailure(error: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, error))
        refreshManager.setAccountsOverviewLocked(false)
        stateFlow.update {
            it.copy(isRefreshing = false)
        }
        eventChannel.post(viewModelScope, ErrorResult(error))
    }

    private fun updateSasMessage(sasMessage: SasMessage) {
        stateFlow.update {
            it.copy(sasMessage = SasMessageItem.fromSasMessage(sasMessage))
        }
    }

    /**
     * The label needs only a protection-account IBAN.
     */
    private fun hasSeizureIban(seizures: SeizuresInformation?): Boolean {
        return seizures?.seizureProtectionAccount?.iban != null
    }

    /**
     * The message box needs that IBAN and no creditors. Because hasSeizureCreditors gates the
     * seizure message on creditors being present, the two never show together.
     */
    private fun shouldShowSeizureProtectionMessageBox(seizures: SeizuresInformation?): Boolean {
        return seizures?.seizureCreditors.isNullOrEmpty() &&
            seizures?.seizureProtectionAccount?.iban != null
    }

    private fun hasSeizureCreditors(seizures: SeizuresInformation): Boolean {
        return seizures.seizureCreditors.isNullOrEmpty().not()
    }

    /**
     * Hides every account row regardless of the collapsed groups.
     */
    fun resetEditState() {
        stateFlow.update { state ->
            val list = state.accountItems.map { item ->
                if (item is AccountListItem) {
                    item.copy(isVisible = false)
                } else {
                    item
                }
            }
            state.copy(accountItems = list)
        }
    }

    /**
     * Rebuilds the list header by header, in header order, putting each header's matching accounts
     * after it. [H1, A(g2), H2, B(g1)] becomes [H1, B, H2, A]; accounts whose group has no header
     * are dropped, and all remaining rows become visible.
     */
    fun regroupItems() {
        stateFlow.update { state ->
            val items = state.accountItems
            val groupHeaders = items.filterIsInstance<GroupHeaderItem>()
            val allItems = mutableListOf<OverviewItem>()
            groupHeaders.forEach { header ->
                val accounts = items.filter { it is AccountListItem && header.groupId == it.groupId }
                allItems += listOf(header) + accounts
            }
            state.copy(accountItems = allItems.applyEditMode())
        }
    }

    /**
     * Used for updateConfiguration failures; it tracks an extra configuration-failed key before
     * posting the error.
     */
    private fun reportError(e: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, e))
        trackingManager.trackKey(AccountsTrackingKey.configurationUpdateFailed())
        eventChannel.post(viewModelScope, ErrorResult(e))
    }

    /**
     * onLock starts a real reload, while onStillLocked only clears the spinner.
     */
    fun refreshProducts() {
        refreshManager.startAccountsOverviewRefreshTimer(
            onLock = { startLoading() },
            onStillLocked = { stopLoading() }
        )
    }

    /**
     * The spinner is set first, and disposeAll runs before the reload. Subscribing to data and
     * messages again happens only on success, so a failure leaves no live streams until the next
     * refresh; combineState later clears isRefreshing.
     */
    private fun startLoading() {
        stateFlow.update {
            it.copy(isRefreshing = true)
        }
        disposeAll()
        resetProductsUseCase
            .resolveProductTypes()
            .observeOn(schedulerProvider.ioScheduler)
            .subscribe(
                {
                    subscribeToData()
                    subscribeToMessages()
                },
                {
                    handleLoadFailure(it)
                }
            )
            .addTo()
    }

    private fun stopLoading() {
        stateFlow.update {
            it.copy(isRefreshing = false)
        }
    }

    /**
     * Uses the current list, including unsaved edit changes, and the configuration's current
     * groups, or none when it is null.
     */
    private fun saveProductOrder(resources: Resources) {
        val userList = stateFlow.value.accountItems
        val productGroupList = updateProductGroupUseCase.configuration?.productGroups.orEmpty()
        saveProductGroups(mergeProductGroups(userList, productGroupList, resources))
    }

    /**
     * Success posts the success event; failure posts the configuration error message.
     */
    private fun saveProductGroups(productGroups: List<ProductGroup>) {
        updateProductGroupUseCase.updateProductGroups(productGroups)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({
                emitRefreshEvent()
            }, {
                reportFailure(it)
            }).addTo()
    }

    private fun trackConfigurationUpdated() {
        trackingManager.trackKey(AccountsTrackingKey.configurationUpdated())
    }

    /**
     * Passes both ids straight to the cache.
     */
    fun linkSasId(id: String, spotId: String) {
        sasIdRepository.save(id, spotId)
    }

    /**
     * The total balance is cleared when the save starts and comes back when combineState next
     * emits. Success is only tracked and posts no event.
     */
    fun updateConfiguration(configuration: Configuration) {
        updateConfigurationUseCase.saveConfiguration(configuration)
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe {
                stateFlow.update {
                    it.copy(totalBalanceItem = null)
                }
            }
            .subscribe(
                {
                    trackConfigurationUpdated()
                },
                {
                    reportError(it)
                }
            )
            .addTo()
    }
}
