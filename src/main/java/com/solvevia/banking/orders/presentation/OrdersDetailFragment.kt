/*
 * Shows one scheduled order taken from the navigation arguments and lets the user delete it.
 * onViewCreated fills the payment list and sets the toolbar title. The confirm button opens a
 * dialog, and confirming there asks the view model to delete. observeState maps each delete state
 * to the UI. Loading blocks back navigation. Error restores the UI and shows the cause. Success
 * flags the overview screen and navigates back to it.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.model.PaymentDetailItem
import app.banking.support.viewBinding
import com.solvevia.banking.orders.databinding.OrdersDetailFragmentBinding
import com.solvevia.banking.orders.domain.DeleteScheduledTransferState
import dialog.DialogConfig
import dialog.DialogHelper
import destinations.DeleteArgs
import destinations.OrdersDetailFragmentDirections
import extensions.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.solvevia.banking.base.ui.BaseFragment
import viewmodel.OrdersDetailViewModel
import resources.R
import paymentdetail.PaymentDiffCallback
import recycler.ItemViewHolder
import recycler.PaymentDetailAdapter

class OrdersDetailFragment : BaseFragment(R.layout.orders_detail_fragment) {

  /**
   * The lambda given to viewBinding clears the list's adapter, because paymentAdapter lives as
   * long as the fragment rather than any one view.
   */
  private val binding by viewBinding(OrdersDetailFragmentBinding::bind) { it.paymentList.adapter = null }

  private val deleteViewModelDelegate: DeleteArgs by navArgs()

  /**
   * Read lazily from the navigation arguments on first use, so the arguments must already be
   * present when the fragment first touches the order.
   */
  private val order by lazy { deleteViewModelDelegate.order }

  private val dialogHelper by inject<DialogHelper>()

  private val paymentAdapter = PaymentDetailAdapter<PaymentDetailItem, ItemViewHolder>(PaymentDiffCallback())
  override val toolbar: Toolbar
    get() = binding.ordersDetailsToolbar

  val viewModel: OrdersDetailViewModel by viewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    paymentAdapter.submitList(viewModel.items(order))
    binding.paymentList.adapter = paymentAdapter
    binding.confirmButton.setOnClickListener(::onConfirmClick)

    // A non-null recurrence marks a recurring order. confirmDelete uses the same test to tell the
    // view model which kind of deletion to run.
    toolbar.title = if (order.payment.recurrence != null) {
        getString(R.string.recurring_title)
    } else {
        getString(R.string.single_title)
    }
  }

  override fun observeState() {
    observe(viewModel.state) { state ->

      when (state) {

        is DeleteScheduledTransferState.Loading -> setLoading(true)

        is DeleteScheduledTransferState.Success -> onDeleteSuccess()

        is DeleteScheduledTransferState.Error -> {
          setLoading(false)
          // Loading is cleared first so the confirm button and back navigation work again before
          // the error is shown.
          showError(state.cause)
        }

      }
    }
  }

  private fun confirmDelete() {
    dialogHelper.show(
      requireContext(),
      DialogConfig(
        R.string.delete_title,
        R.string.delete_message,
        R.string.delete_confirm,
        R.string.delete_cancel,
        { viewModel.delete(order.payment.id, order.accountId, order.payment.recurrence != null) },
        { dialog, _ -> dialog.dismiss() }
      )
    )
  }

  private fun onDeleteSuccess() {
    binding.confirmButton.setLoading(false)
    // Writes the flag into the overview entry's saved state before navigating, so the overview can
    // read it when it becomes active. getBackStackEntry throws if ordersOverview is not on the
    // back stack.
    findNavController().getBackStackEntry(R.id.ordersOverview).savedStateHandle.set("scheduledTransferDeletedItem", true)
    navigateTo(OrdersDetailFragmentDirections.actionOrdersDetailToOverview())
  }

  private fun onConfirmClick(view: View) {
    confirmDelete()
  }

  private fun setLoading(loading: Boolean) {
    if (loading) {
      // The view is made focusable and given focus so that key events reach its listener. The
      // listener returns true for the back key, which consumes the press while the delete runs.
      requireView().run {
        isFocusableInTouchMode = true
        requestFocus()
        // swallow the back key while the deletion is in progress
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
      }
    } else {
      requireView().setOnKeyListener(null)
    }
    binding.confirmButton.setLoading(loading)
    // Pairs with the key listener to block every back route while loading. Passing false
    // re-enables back navigation once loading ends.
    setBackPressEnabled(!loading)
  }
}
