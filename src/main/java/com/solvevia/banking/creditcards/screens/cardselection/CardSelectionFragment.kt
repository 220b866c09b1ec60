/*
 * Shows a swipeable card carousel with a second pager of per-card control pages beneath it that
 * the user cannot swipe. Card state from the view model is bound to both adapters and to a page
 * indicator. Results handed back to this destination for card configuration and card replacement
 * are observed and turned into messages, card reloads or navigation. Views and adapters are wired
 * in onViewCreated, observers start in onViewReady, and the binding's cleanup block detaches the
 * indicator, the page callback and both adapters.
 */
package com.solvevia.banking.creditcards.screens.cardselection

import analytics.CreditCardsEvent
import analytics.CreditCardsTracker
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import cardcontrol.CardControlAdapter
import cardcontrol.SharedViewPool
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ui.ViewState
import app.banking.support.viewBinding
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.R
import com.solvevia.banking.creditcards.databinding.CardSelectionFragmentBinding
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.creditcards.screens.cardselection.model.CardItem
import com.solvevia.banking.creditcards.screens.cardselection.model.CardSelectionItem
import com.solvevia.banking.creditcards.screens.cardselection.model.PlaceholderItem
import com.solvevia.banking.creditcards.screens.cardselection.model.WebSsoItem
import config.AppConfigStore
import errors.MessageException
import list.ItemListAdapter
import list.ItemViewHolder
import message.MessageBar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import replacement.CardReplacementDTO
import replacement.CardReplacementStatus
import scope.requireScope
import scroll.ScrollFinishCallback
import util.maskCardNumber
import util.observe
import viewmodel.CardSelectionViewModel

class CardSelectionFragment : BaseFragment(R.layout.card_selection_fragment) {

    /**
     * The cleanup block uses scrollFinishCallback, so it relies on onViewCreated having set that
     * lateinit field.
     */
    private val binding by viewBinding(CardSelectionFragmentBinding::bind) {
        cardSelectionIndicator.detachFromPager()
        cardSelectionViewPager.unregisterOnPageChangeCallback(scrollFinishCallback)
        cardSelectionViewPager.adapter = null
        cardControlViewPager.adapter = null
    }

    override val viewModel: CardSelectionViewModel by viewModel {
        // The view model receives the session taken from the "USER_SESSION" scope as its
        // construction parameter.
        parametersOf(requireScope("USER_SESSION").session())
    }

    private val cardPresenter: CreditCardsTracker by inject()

    /**
     * One pool is handed to both the card selection adapter and the card control adapter.
     */
    private val viewPool = SharedViewPool()

    private val configStore: AppConfigStore by inject()

    private lateinit var scrollFinishCallback: ScrollFinishCallback
    /**
     * Clicks on any item go to onItemClick, which reacts only to CardItem and WebSsoItem.
     */
    private val cardSelectionAdapter = ItemListAdapter<CardSelectionItem, ItemViewHolder>(
        viewPool,
        ::onItemClick,
        hasStableIds = true
    )

    private lateinit var cardControlAdapter: CardControlAdapter
    /**
     * Assigned only in saveSelectedCard and read by the status-message observer, so a card-info
     * result must set it before a status message is tracked.
     */
    private lateinit var processStatus: ProcessStatus

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built per view because it takes the child fragment manager and the view lifecycle, not
        // the fragment's own lifecycle.
        cardControlAdapter = CardControlAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, viewPool, cardPresenter)
        // The lambdas read binding when they are called, so the callback always gets the current
        // view's pagers.
        scrollFinishCallback = ScrollFinishCallback({ binding.cardSelectionViewPager }, { binding.cardControlViewPager })
        binding.cardSelectionViewPager.adapter = cardSelectionAdapter
        binding.cardControlViewPager.adapter = cardControlAdapter
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            cardSelectionViewPager.registerOnPageChangeCallback(scrollFinishCallback)
            // The control pager moves only from code, such as through scrollFinishCallback, which
            // is given both pagers.
            cardControlViewPager.isUserInputEnabled = false
            setupViewPager()
            // The empty state starts hidden and is shown only when loading cards ends in
            // ViewState.Failure.
            setContentVisible(false)
        }
    }

    override fun onToolbarSetup() {
        // Rebind already loaded cards, otherwise reload them
        when (val state = viewModel.cardsState.value) {
            is ViewState.Success -> bindCards(state.data)
            else -> viewModel.loadCards()
        }
    }

    override fun onViewReady() {
        observeCards()
        observeStatusMessage()
        observeCardInfo()
        observeCardReplacement()
    }

    // Handles the card configuration result delivered back to this destination.
    private fun observeCardInfo() {
        observeNavigationResult<CardConfigurationDTO>(R.id.cardSelectionFragment, "cardInfo") {
            // Order matters: an MFA block wins over everything else. A non-PIN result with any
            // status but FAILED is saved even if cardId is empty. Because && binds tighter than
            // ||, the last branch catches a PIN change still INITIALIZED, any empty cardId left
            // over, and FAILED. For example, a PIN change that FAILED shows the generic error. A
            // PIN change in any other status with a non-empty id shows nothing.
            when {
                it.isMfaBlocked -> navigateToMfa()
                !it.isChangePin && it.processStatus != ProcessStatus.FAILED -> {
                    saveSelectedCard(it.processStatus, Id(it.cardId))
                }
                it.isChangePin && it.processStatus == ProcessStatus.SUCCESSFUL -> {
                    showSuccess(getString(R.string.card_selection_pin_changed_message, getCardDisplayName(it)), true)
                }
                it.isChangePin && it.processStatus == ProcessStatus.INITIALIZED || it.cardId.isEmpty() ||
                    it.processStatus == ProcessStatus.FAILED -> {
                    showError(MessageException(getString(R.string.card_selection_generic_error)), true)
                }
            }
            // These two calls run after every branch, including the MFA case and the case with no
            // matching branch.
            viewModel.resetProcessState(it.cardId)
            cardPresenter.trackCardInfo(it)
        }
    }

    private fun observeStatusMessage() {
        observe(viewModel.statusMessage) {
            // An empty message shows no bar but is still passed to tracking below.
            if (it.isNotEmpty()) {
                val lastDigits = getString(R.string.card_number_mask)
                showSuccess(getString(R.string.card_selection_status_message, maskCardNumber(it, lastDigits)), true)
            }
            cardPresenter.trackStatusMessage(it, processStatus)
        }
    }

    private fun observeCardReplacement() {
        observeNavigationResult<CardReplacementDTO>(R.id.cardSelectionFragment, "fenroRiaDTOKey") {
            // SUCCESS reloads the cards so the replacement appears, and its wording depends on
            // whether the reason was DAMAGED. ERROR shows an inline error for DAMAGED and
            // navigates to an error screen for any other reason. Other statuses are only tracked.
            when (it.status) {
                CardReplacementStatus.SUCCESS -> {
                    viewModel.loadCards()
                    val message =
                        if (it.reason == CardReplacementReason.DAMAGED)
                            R.string.card_replacement_damaged_success else R.string.card_replacement_success
                    showSuccess(getString(message), true)
                }
                CardReplacementStatus.ALREADY_ORDERED -> showMessage(
                    getString(R.string.card_replacement_already_ordered),
                    MessageBar.Type.INFORMATION,
                    true
                )
                CardReplacementStatus.ERROR -> {
                    if (it.reason == CardReplacementReason.DAMAGED) {
                        showError(MessageException(getString(R.string.card_selection_generic_error)), true)
                    } else {
                        safeNavigate(CardSelectionFragmentDirections.toFenroRiaError())
                    }
                }
                else -> Unit
            }
            cardPresenter.trackCardReplacement(it)
        }
    }

    private fun observeCards() {
        observe(viewModel.cardsState) {
            // Failure and Error both clear the lists. Failure reveals the empty state, while Error
            // shows the error message instead. Any other state, such as loading, leaves the screen
            // unchanged.
            when (it) {
                is ViewState.Success -> bindCards(it.data)
                is ViewState.Failure -> {
                    bindCards(emptyList())
                    setContentVisible(true)
                }
                is ViewState.Error -> {
                    bindCards(emptyList())
                    showError(it.error, true)
                }
                else -> Unit
            }
        }
    }

    private fun onItemClick(item: CardSelectionItem) {
        if (item is CardItem) {
            navigateToCardDetails(item)
        } else if (item is WebSsoItem) {
            navigateToWebSso()
        }
    }

    private fun updateIndicator(cards: List<CardSelectionItem>) {
        with(binding) {
            cardSelectionIndicator.attachToPager(cardSelectionViewPager)
            // The indicator is re-attached on every bind and hidden when there are zero cards or
            // one card.
            cardSelectionIndicator.visibility = if (cards.size <= 1) View.GONE else View.VISIBLE
        }
    }

    private fun setupViewPager() {
        val width = resources.getDimensionPixelOffset(R.dimen.card_selection_item_width)
        val offset = resources.getDimensionPixelOffset(R.dimen.card_selection_item_offset)
        // Keeping three pages on each side laid out lets the neighbours show. Each page is shifted
        // back by (2 × offset + width) per unit of position, so with a width of 300px and an
        // offset of 20px the next page moves −340px.
        binding.cardSelectionViewPager.offscreenPageLimit = 3
        binding.cardSelectionViewPager.setPageTransformer { page, position ->
            page.translationX = position * -(2 * offset + width)
        }
    }

    private fun setContentVisible(visible: Boolean) {
        with(binding) {
            // Visibility is toggled on every child of the container, while the title and
            // description are set on each call whatever the flag.
            cardSelectionEmptyState.container.children.forEach {
                it.visibility = if (visible) View.VISIBLE else View.GONE
            }
            cardSelectionEmptyState.title.text = getString(R.string.card_selection_empty_title)
            cardSelectionEmptyState.description.text = getString(R.string.card_selection_empty_description)
        }
    }

    private fun bindCards(cards: List<CardSelectionItem>) {
        cardSelectionAdapter.submitItems(cards)
        // A list holding any placeholder updates only the selection pager. An empty list has no
        // placeholder, so it clears the control pager too.
        if (cards.none { it is PlaceholderItem })
            cardControlAdapter.submitCards(cards)
        updateIndicator(cards)
    }

    private fun getCardDisplayName(it: CardConfigurationDTO): String {
        val cardName = it.cardCustomName
        // A custom name is used unless it is null or blank, and then the masked card number is
        // shown.
        return if (cardName.isNullOrBlank()) {
            maskCardNumber(it.cardNumber, getString(R.string.card_number_mask))
        } else cardName
    }

    private fun saveSelectedCard(status: ProcessStatus, id: Id) {
        // The status is kept so the status-message observer can track it, and then the card is
        // selected and its configuration loaded for that id.
        processStatus = status
        viewModel.selectCard(id)
        viewModel.loadCardConfiguration(id)
    }

    private fun navigateToMfa() {
        safeNavigate(CardSelectionFragmentDirections.toMfaBlocked())
    }

    private fun navigateToCardDetails(item: CardItem) {
        cardPresenter.track(CreditCardsEvent.cardDetailsClicked())
        safeNavigate(
            CardSelectionFragmentDirections.toCardDetails(
                CardDetailsDTO(
                    id = item.id,
                    transactionDisplayType = item.transactionDisplayType,
                    actions = item.actions
                )
            )
        )
    }

    private fun navigateToWebSso() {
        cardPresenter.track(CreditCardsEvent.webSsoClicked())
        // The configured base URL is formatted into a string resource, and the result is passed as
        // the web SSO destination's first argument.
        val title = getString(R.string.card_selection_web_sso_url, configStore.baseUrl())
        safeNavigate(CardSelectionFragmentDirections.toWebSso(title, WebSsoMethod.New))
    }
}
