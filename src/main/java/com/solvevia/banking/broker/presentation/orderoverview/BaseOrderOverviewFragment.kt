/*
 * Shows an order summary as a list and turns list-item actions, toolbar clicks and view-model
 * output into navigation, dialogs and snackbars. Subclasses supply the order data, which becomes
 * the view model's creation parameter, and implement the abstract callbacks for back, details,
 * retry, info, cancel and effect completion. In onPostViewsReady, state updates drive the loading
 * indicators and the list contents, while each event type goes to its own handler. The
 * confirmation dialog is kept in a field so that both the end of loading and view destruction can
 * dismiss it.
 */
package com.solvevia.banking.broker.presentation.orderoverview

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.banking.support.viewBinding
import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import app.snackbar.AppSnackbar
import app.snackbar.AppSnackbar.Style
import app.text3.resolveString
import banking.card.details.CardDetails
import broker.orders.adapter.ItemViewHolderFactory
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.OrderData
import com.solvevia.banking.broker.databinding.OrderOverviewFragmentBinding
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction.CloseAction
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction.RefreshAction
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction.ShowDetailsAction
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction.ShowInfoAction
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction.ShowSsoMessageAction
import com.solvevia.banking.uilibrary.listadapter.LastItemExpandingLayoutManager
import com.solvevia.banking.uilibrary.listadapter.ListAdapter
import com.solvevia.banking.uilibrary.listadapter.ListItemAction
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import orderoverview2.OrderOverviewEvent.Back as BackEvent
import orderoverview2.OrderOverviewEvent.Cancel as CancelEvent
import orderoverview2.OrderOverviewEvent.Error as ErrorEvent
import orderoverview2.OrderOverviewEvent.Success as SuccessEvent
import orderoverview.OrderOverviewViewModel
import security.storage.UserManager
import ui.event.InstrumentDetailsLinkAction
import ui.widget.applyBottomInsetPadding

abstract class BaseOrderOverviewFragment : BaseNavigationFragment(R.layout.order_overview_fragment) {

    /**
     * Holds the cancel-confirmation dialog so setLoading(false) and onDestroyView can dismiss it;
     * it is null when no dialog is showing.
     */
    private var dialog: AlertDialog? = null

    // UI
    private val binding by viewBinding(OrderOverviewFragmentBinding::bind) { it.recyclerView.adapter = null }

    private val session: UserManager by inject()

    private val analytics: CardDetails by inject()

    /**
     * [ViewModel] for managing states and events.
     */
    open val viewModel: OrderOverviewViewModel by viewModel { parametersOf(orderData) }

    /**
     * Every row action is routed to handleAction; the adapter is attached to the list in
     * onViewCreated.
     */
    private val adapter: ListAdapter<ListItemModel, ListItemAction> = ListAdapter(
        factory = ItemViewHolderFactory(),
        actionCallback = ::handleAction,
        setupWithItemViewHolder = true
    )

    override fun getToolbar(): MaterialToolbar = binding.toolbar

    /**
     * Order data passed to the view model.
     */
    protected abstract val orderData: OrderData

    /**
     * OrderOverviewAction cases go to subclass callbacks or to the view model, an
     * InstrumentDetailsLinkAction opens its own url without SSO, and any other action is ignored.
     */
    private fun handleAction(item: ListItemModel, action: ListItemAction) {
        when (action) {
            is OrderOverviewAction -> when (action) {
                CloseAction -> onBack()
                RefreshAction -> viewModel.submitOrder()
                ShowDetailsAction -> onShowDetails()
                ShowInfoAction -> onShowInfo()
                // This string is treated as a format string and filled in before it is opened in
                // the in-app web view.
                ShowSsoMessageAction -> openUrl(getString(R.string.order_overview_sso_url), true)
            }

            is InstrumentDetailsLinkAction -> openUrl(action.url, false)
        }
    }

    /**
     * A Back event shows the confirmation dialog first when showConfirmDialog is set; otherwise it
     * navigates back at once.
     */
    private fun handleSuccessEffect(effect: BackEvent) {
        if (effect.showConfirmDialog) {
            showConfirmDialog()
        } else {
            navigateBack()
        }
    }

    /**
     * A Cancel event shows its message in an information-style snackbar, then tells the subclass
     * that the effect is handled.
     */
    private fun handleInfoEffect(effect: CancelEvent) {
        showSnackbar(effect.errorMessage.resolveString(resources), Style.INFORMATION)
        onEffectHandled()
    }

    /**
     * The flags are independent and can combine. For example, closeScreen and logUserOut both true
     * gives a snackbar, a logout and then onEffectHandled. With closeScreen false, the message is
     * shown as a persistent message and onEffectHandled is not called. A null message skips only
     * the message step.
     */
    private fun handleErrorEffect(errorEffect: OrderErrorEffect) {
        errorEffect.errorMessage?.let { errorMessage ->
            if (errorEffect.closeScreen) {
                showSnackbar(errorMessage.resolveString(resources), errorEffect.mode)
            } else {
                showPersistentMessage(errorMessage.resolveString(resources), errorEffect.mode)
            }
        }
        if (errorEffect.logUserOut) {
            session.logout(source = getNavigationSource())
        }
        if (errorEffect.mfaBlocked) {
            onShowRetry()
        }
        if (errorEffect.closeScreen) {
            onEffectHandled()
        }
    }

    private fun handleMessageEffect(effect: SuccessEvent) {
        showSnackbar(effect.successMessage.resolveString(resources))
        onEffectHandled()
    }

    /**
     * SSO urls open in the web view destination with the WebBanking method; other urls go to the
     * inherited single-argument openUrl.
     */
    private fun openUrl(url: String, sso: Boolean) {
        if (sso) {
            // the SSO url is a format string that takes the injected value
            val formattedUrl = String.format(url, analytics.firstName)
            navigateTo(OrderOverviewDirections.webView(formattedUrl, WebSsoMethod.WebBanking))
        } else {
            openUrl(url)
        }
    }

    /**
     * While loading, the navigation icon is hidden and the cancel item is disabled. When loading
     * ends, any open confirmation dialog is closed and released. If the menu has no cancel item,
     * the safe call skips it.
     */
    private fun setLoading(loading: Boolean) {
        setNavigationIconVisible(!loading)
        if (!loading) {
            dialog?.dismiss()
            dialog = null
        }
        val menuItem = getToolbar().menu.findItem(R.id.toolbar_action_cancel)
        menuItem?.isEnabled = !loading
    }

    /**
     * Only the cancel item is consumed; returning false leaves other items to default handling.
     */
    private fun setupMenu() {
        getToolbar().setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.toolbar_action_cancel -> {
                    onCancelOrder()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Called when the toolbar menu action is clicked.
     */
    protected abstract fun onCancelOrder()

    /**
     * Confirming calls emitCancel, and dismissing only closes the dialog; the stored reference
     * lets setLoading and onDestroyView close it later.
     */
    private fun showConfirmDialog() {
        dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.order_overview_cancel_dialog_title)
            .setMessage(R.string.order_overview_cancel_dialog_message)
            .setPositiveButton(R.string.order_overview_cancel_dialog_confirm) { _, _ -> viewModel.emitCancel() }
            .setNegativeButton(R.string.order_overview_cancel_dialog_dismiss) { _, _ -> }
            .show()
    }

    /**
     * The snackbar is attached to the last fragment in the activity's fragment manager, not
     * necessarily to this one; if that list is empty, nothing is shown.
     */
    private fun showSnackbar(message: String, mode: Style = Style.SUCCESS) {
        requireActivity().supportFragmentManager.fragments.lastOrNull()?.let { fragment ->
            AppSnackbar.Builder(fragment)
                .setMessage(message)
                .setMode(mode)
                .show()
        }
    }

    /**
     * Each state update sets the loading controls first, then replaces the list contents with the
     * state's viewList.
     */
    override fun onPostViewsReady() {
        observeNonNull(viewModel.state) { state ->
            setLoading(state.loading)
            adapter.submitList(state.viewList)
        }
        observeNonNull(viewModel.events) { effect ->
            when (effect) {
                is SuccessEvent -> handleMessageEffect(effect)
                is ErrorEvent -> handleErrorEffect(effect.errorEffect)
                is BackEvent -> handleSuccessEffect(effect)
                is CancelEvent -> handleInfoEffect(effect)
            }
        }
    }

    protected abstract fun onBack()

    protected abstract fun onShowDetails()

    protected abstract fun onShowRetry()

    protected abstract fun onEffectHandled()

    protected abstract fun onShowInfo()

    /**
     * Always reports the back press as handled and leaves the decision to the view model through
     * emitNavigate.
     */
    override fun isBackHandled(): Boolean {
        viewModel.emitNavigate()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenu()
        binding.recyclerView.adapter = adapter
        // Rows with the instrument_price_grouped layout are the expandable type, and the layout
        // manager uses bottom alignment.
        binding.recyclerView.layoutManager = LastItemExpandingLayoutManager(
            context = requireContext(),
            expandTypes = listOf(R.layout.instrument_price_grouped),
            gravity = LastItemExpandingLayoutManager.Alignment.BOTTOM
        )
        view.applyBottomInsetPadding()
    }

    /**
     * Closes any open dialog before the view is destroyed, so it does not stay attached to a view
     * that no longer exists.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    companion object
}
