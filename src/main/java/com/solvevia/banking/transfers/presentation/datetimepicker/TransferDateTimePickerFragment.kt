/*
 * Lets the user pick a transfer date and time and hands the choice back to the screen that opened
 * it. The navigation arguments seed the Koin-built view model, whose state flow drives the Compose
 * view; the date and time dialogs write picked values back through updateDate and updateTime.
 * Confirm stores the current state in the previous back stack entry's savedStateHandle, and reset
 * stores TimePickerResetState under the same key. Both then navigate back, so the caller reads one
 * key and tells the outcomes apart by type. The title depends on whether the transfer is
 * recurring, and the instant-payment flag comes from the shared transferViewModel.
 */
package com.solvevia.banking.transfers.presentation.datetimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import transfer.datetime.TransferDateTimePickerFragmentArgs
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.Icons
import res.Strings
import app.screen.composeToolbarFragmentView
import app.transfer.edit.BaseTransferFragment
import ui2.StellaCompatibilityTheme

class TransferDateTimePickerFragment : BaseTransferFragment() {

    private val args: TransferDateTimePickerFragmentArgs by navArgs()

    /**
     * The three navigation arguments go to the view model's Koin definition in this order, and the
     * args are read only when the view model is first created.
     */
    internal val pickerViewModel: TransferDateTimePickerViewModel by viewModel {
        parametersOf(
            args.earliestDateTime,
            args.currentDate,
            args.currentTime,
        )
    }

    //region Dialog methods
    private fun openDatePicker() {
        // Shown on the activity's fragment manager.
        PickerDialogs.showDatePicker(
            fragmentManager = requireActivity().supportFragmentManager,
            tag = TRANSFER_DATE_PICKER_TAG,
            dialogDTO = DialogDto(titleResource = Strings.dateTimePickerTitle, listenerPositiveDate = pickerViewModel::updateDate),
            date = pickerViewModel.state.value.date.toLocalDate(),
        )
    }

    private fun toTimePicker() {
        // Reads one snapshot of the state, so the dialog opens on the hour and minute current at
        // the moment of the click.
        val currentTime = pickerViewModel.state.value.time
        PickerDialogs.showTimePicker(
            fragmentManager = requireActivity().supportFragmentManager,
            context = requireContext(),
            tag = TRANSFER_TIME_PICKER_TAG,
            dialogDTO = DialogDto(titleResource = Strings.dateTimePickerTitle, listenerPositiveTime = pickerViewModel::updateTime),
            hour = currentTime.hour,
            minute = currentTime.minute,
        )
    }
    //endregion

    //region Returning methods
    private fun onConfirm() {
        // If there is no previous back stack entry, the safe calls drop the result silently, but
        // the fragment still navigates back.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            TRANSFER_DATE_TIME_PICKER_KEY,
            pickerViewModel.state.value
        )
        // Navigation happens only after the result is stored, so the previous screen finds it when
        // it becomes active again.
        super.onToolbarNavigateBack()
    }

    private fun onReset() {
        // This uses the same key as onConfirm, so a reset overwrites any earlier confirmed state
        // the caller has not yet consumed.
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set(TRANSFER_DATE_TIME_PICKER_KEY, TransferDateTimePickerState.TimePickerResetState)
        super.onToolbarNavigateBack()
    }
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Toolbar back sets no result, so leaving this way leaves the caller's stored value
        // unchanged.
        return composeToolbarFragmentView(
            requireContext(),
            getString(if (args.isRecurringTransfer) Strings.recurringDateTimePickerTitle else Strings.dateTimePickerTitle),
            navigationIcon = Icons.toolbarIcon,
            onToolbarNavigateBack = ::onToolbarNavigateBack,
            isScrolled = true,
        ) { innerPadding, listState ->
            val state by pickerViewModel.state.collectAsStateWithLifecycle()
            StellaCompatibilityTheme {
                InstantPaymentDatePickerView(
                    state,
                    innerPadding,
                    listState,
                    isInstantPayment = transferViewModel.transferModel.isInstantPayment,
                    onDatePickerClick = ::openDatePicker,
                    onTimePickerClick = ::toTimePicker,
                    onConfirmClick = ::onConfirm,
                    onResetClick = ::onReset,
                )
            }
        }
    }

    companion object {
        /**
         * These tags identify the dialogs in the activity's fragment manager.
         */
        private const val TRANSFER_DATE_PICKER_TAG = "TRANSFER_DATE_PICKER_TAG"
        private const val TRANSFER_TIME_PICKER_TAG = "TRANSFER_TIME_PICKER_TAG"
        /**
         * This is the key both results are written under, and the receiving screen must read the
         * same string.
         */
        private const val TRANSFER_DATE_TIME_PICKER_KEY = "TRANSFER_DATE_TIME_PICKER"
    }
}
