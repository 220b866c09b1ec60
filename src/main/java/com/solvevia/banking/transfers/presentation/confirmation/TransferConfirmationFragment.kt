/*
 * Shows the confirmation screen for a transfer. When the view is created, it shows an information
 * banner if the navigation arguments are not within the limit. It then fills a list with payment
 * detail items that the view model builds from those arguments. The view model is created from the
 * transfer model held by transferViewModel, and that model's action also picks the tracking event.
 * Pressing confirm calls confirmTransfer and then moves a stored in-app review state one step
 * forward.
 */
package com.solvevia.banking.transfers.presentation.confirmation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import banner.Banner.BannerType
import com.solvevia.banking.base.security.storage.model.InAppReview
import app.banking.support.viewBinding
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.databinding.TransferConfirmationFragmentBinding
import com.solvevia.banking.transfers.model.TransferAction
import confirmation.PaymentDetailItemCallback
import confirmation.TransferConfirmationArgs
import confirmation.TransferConfirmationViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paymentdetails.PaymentDetailAdapter
import app.feature.toggle.FeatureFlags
import tracking.TrackingEvent
import tracking.TrackingEventType
import app.transfer.edit.TransferBaseFragment

class TransferConfirmationFragment : TransferBaseFragment(R.layout.transfer_confirmation_fragment) {

    private val args: TransferConfirmationArgs by navArgs()
    /**
     * The lambda clears the RecyclerView's reference to the adapter field, which lives as long as
     * the fragment rather than its view.
     */
    private val binding by viewBinding(TransferConfirmationFragmentBinding::bind) {
        it.recyclerView.adapter = null
    }
    /**
     * Koin creates this lazily on first access, so transferViewModel must already hold its
     * transferModel by the time onViewCreated first reads viewModel.
     */
    val viewModel: TransferConfirmationViewModel by viewModel {
        parametersOf(transferViewModel.transferModel)
    }
    private val inAppReviewStore: FeatureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val adapter = PaymentDetailAdapter(PaymentDetailItemCallback())

    /**
     * This when is an expression with no else branch, so it must cover every TransferAction, and a
     * new action needs its own mapping here.
     */
    override fun trackingEvent(): TrackingEvent =
        when (transferViewModel.transferModel.action) {
            TransferAction.SCHEDULED_TRANSFER,
            TransferAction.RE_TRANSFER,
            TransferAction.GIRO_ACCOUNT_PAY_OUT -> TrackingEvent(TrackingEventType.ACCOUNT_TRANSFER_ACCEPTED)
            TransferAction.SAVINGS_ACCOUNT_PAY_IN -> TrackingEvent(TrackingEventType.SAVINGS_ACCOUNT_PAY_IN_ACCEPTED)
            TransferAction.SAVINGS_ACCOUNT_PAY_OUT -> TrackingEvent(TrackingEventType.SAVINGS_ACCOUNT_PAY_OUT_ACCEPTED)
        }

    override val toolbar: Toolbar
        get() = binding.transferConfirmationToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!args.isWithinLimit()) {
            showBanner(
                message = getString(R.string.transfer_confirmation_rolling_exceeded_info_text),
                bannerType = BannerType.INFORMATION
            )
        }

        // The items come from the navigation arguments alone, so they are rebuilt each time the
        // view is recreated.
        adapter.submitList(viewModel.buildItems(args.transferData()))
        binding.recyclerView.adapter = adapter

        // confirmTransfer runs before the review state is read, so the state advances once per
        // click.
        binding.confirmButton.setOnClickListener {
            confirmTransfer()

            // Advance the in-app review state after each completed transaction
            when (inAppReviewStore.inAppReview.state) {
                // NONE becomes FIRST_TRANSACTION_DONE, and a second click turns that into
                // SECOND_TRANSACTION_DONE. Any other state falls into the empty else branch, so
                // the state stops changing after two clicks.
                InAppReview.State.NONE -> {
                    inAppReviewStore.saveInAppReview(InAppReview(InAppReview.State.FIRST_TRANSACTION_DONE))
                }
                InAppReview.State.FIRST_TRANSACTION_DONE -> {
                    inAppReviewStore.saveInAppReview(InAppReview(InAppReview.State.SECOND_TRANSACTION_DONE))
                }
                else -> { }
            }
        }
    }
}
