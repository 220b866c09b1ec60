/*
 * Turns a TransferDetailsModel into the transfer summary screen's view state: an ordered list of
 * header, sender/recipient, amount, reference, instant-payment, scheduling and template items,
 * plus a separate primary button. createSummaryItems is the only non-private entry point. It calls
 * the private builders in a fixed order, and each builder reads only the model, the Android
 * Resources or the feature flags passed in, so the class keeps no state between calls. The
 * transfer's action, its credit-card and instant-payment flags, and whether it recurs decide which
 * items appear, which can be edited, and which VopAction each one emits. Dates are formatted in
 * the device zone, and a Berlin-time conversion is used only for the time-zone notice.
 */
package com.solvevia.banking.transfers.domain

import android.content.res.Resources
import app.banking.support.MonthCalendar
import app.banking.support.formatLongDate
import app.banking.support.formatNumber
import app.banking.support.formatZonedLongDate
import app.banking.support.inThreeDaysStartMillis
import app.banking.support.hasBerlinOffset as isBerlinZoneNow
import app.banking.support.toSystemZonedDateTime
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import app.text3.resolveString
import app.theme.Icons
import app.theme.iconEight
import app.transfer.summary.TransferSummaryAmountItem
import app.transfer.summary.TransferSummaryDescriptionItem
import app.transfer.summary.TransferSummaryDetailItem
import app.transfer.summary.TransferSummaryDifferentTimeZoneItem
import app.transfer.summary.TransferSummaryHeaderItem
import app.transfer.summary.TransferSummaryHeaderType
import app.transfer.summary.TransferSummaryListButtonItem
import app.transfer.summary.TransferSummaryPrimaryButtonItem
import app.transfer.summary.TransferSummarySenderRecipientItem
import app.transfer.summary.TransferSummarySwitchItem
import app.transfer.summary.TransferSummaryViewState
import app.transfer.summary.VopAction
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.model.TransferNavSrc
import payment.formatAmount
import payment.formatCreditor
import payment.hasNameAndIban
import payment.hasNonZeroAmount
import payment.orDash
import com.solvevia.banking.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import ui.listitem.GroupPosition
import ui.listitem.applyPositions

/**
 * Has no fields, so one instance gives the same output for the same inputs and can serve any
 * number of calls.
 */
class TransferSummaryDataMapper {
    /**
     * The list order here is the on-screen order. For credit-card transfers, the reference part is
     * empty and instant payment is always off, and the scheduling branch is skipped. They
     * therefore show only the amount header, sender/recipient and amount rows, plus the header
     * message when opened from a photo or QR code.
     */
    internal fun createSummaryItems(
        transfer: TransferDetailsModel,
        resources: Resources,
        featureToggleService: FeatureFlags,
    ) = TransferSummaryViewState(
        items = buildList {
            add(createAmountHeaderItem(transfer))
            // Only photo and QR-code entry points get the header message, which reports whether
            // the mandatory fields are set.
            if (transfer.navSrc in listOf(TransferNavSrc.PHOTO_TRANSFER, TransferNavSrc.QRCODE_TRANSFER)) {
                add(createHeaderMessage(transfer))
            }
            add(createSenderRecipientItem(transfer, resources))
            add(createAmountListItem(transfer))
            addAll(createReferenceItems(transfer))
            if (showInstantPayment(transfer, featureToggleService)) addAll(createInstantPaymentItems(transfer))
            if (!transfer.isCreditCardTransfer) {
                addAll(createOrderItems(transfer))
                // This check sits inside the non-credit-card branch, so a credit-card transfer
                // never shows the time-zone notice even when the other conditions hold.
                if (transfer.showDifferentZoneMessage()) add(createDifferentTimeZoneMessage(transfer))
                add(createTransferTemplateButton())
            }
        },
        button = createPrimaryButton(transfer),
    )

    /**
     * The header formats the amount as a currency number with a plus sign for positive values,
     * while the list row below uses formatAmount. Both emit EditAmount.
     */
    private fun createAmountHeaderItem(transfer: TransferDetailsModel) = TransferSummaryAmountItem(
        amount = transfer.toAmount().value.formatNumber(units = Units.CURRENCY, displayPlusSignForPositiveNumbers = true),
        testTag = "TransferSummary_amount_headerItem",
        action = VopAction.EditAmount,
    )

    /**
     * The warning icon is set only when hasNonZeroAmount is false, so a zero amount is marked; any
     * other amount gets no icon.
     */
    private fun createAmountListItem(transfer: TransferDetailsModel) = TransferSummaryDetailItem(
        titleResource = R.string.transfers_summary_amount,
        value = transfer.toAmount().formatAmount().ofValue(),
        action = VopAction.EditAmount,
        testTag = "TransferSummary_amount_listItem",
        iconResource = if (transfer.toAmount().hasNonZeroAmount()) null else R.drawable.warning_icon,
        infoIconResource = Icons.iconEight().drawableId
    )

    /**
     * Both rows are built only for non-credit-card transfers. For a credit-card transfer,
     * listOfNotNull yields an empty list and addAll adds nothing. Values pass through orDash
     * before display.
     */
    private fun createReferenceItems(transfer: TransferDetailsModel) = listOfNotNull(
        if (!transfer.isCreditCardTransfer) TransferSummaryDetailItem(
            titleResource = R.string.transfer_summary_transferDescription,
            value = orDash(transfer.description).ofValue(),
            action = VopAction.EditDescription,
            testTag = "TransferSummary_transferDescription_listItem",
            infoIconResource = Icons.iconEight().drawableId
        ) else null,
        if (!transfer.isCreditCardTransfer) TransferSummaryDetailItem(
            titleResource = R.string.transfer_summary_customerReference,
            value = orDash(transfer.customerReference).ofValue(),
            action = VopAction.EditCustomerReference,
            testTag = "TransferSummary_customerReference_listItem",
            infoIconResource = Icons.iconEight().drawableId
        ) else null,
    ).applyPositions()

    /**
     * Once this section is shown, the switch is always present and emits the inverted state, so a
     * checked switch sends newState = false. It is disabled while editing a scheduled transfer or
     * when isInstantPaymentEnabled is false. The more-info description is added only when instant
     * payment is on and the selected account is CHECKING_ACCOUNT_PRIVATE. A null selectedAccount
     * makes that comparison false and drops the description.
     */
    private fun createInstantPaymentItems(transfer: TransferDetailsModel) = listOfNotNull(
        TransferSummarySwitchItem(
            checked = transfer.isInstantPayment,
            action = VopAction.ToggleInstantPaymentSwitch(newState = transfer.isInstantPayment.not()),
            titleResource = R.string.transfer_summary_instant_payment_switch,
            enabled = transfer.action != TransferAction.EDIT_SCHEDULED_TRANSFER && transfer.isInstantPaymentEnabled
        ),
        TransferSummaryDescriptionItem(
            descriptionResource = R.string.transfers_summary_instant_payment_switch_non_sepa_description,
            linkTextResource = R.string.transfers_summary_instant_payment_switch_non_sepa_title,
            url = R.string.transfers_instant_payment_more_info
        ).takeIf { transfer.isInstantPayment && transfer.selectedAccount?.productType == ProductType.CHECKING_ACCOUNT_PRIVATE }
    )

    /**
     * A non-recurring transfer gets one execution-date row. A recurring one gets frequency,
     * first-date and last-date rows instead; takeIf filters them and listOfNotNull removes the
     * rest. The recurring switch is dropped when editing a scheduled transfer. The execution time
     * is attached as extraValue only for instant payments, and on the single-date row only when
     * the date and time were updated. A null executionLastDay shows the transfers_summary_ingress
     * text.
     */
    private fun createOrderItems(transfer: TransferDetailsModel) = listOfNotNull(
        TransferSummarySwitchItem(
            checked = transfer.isRecurringTransfer,
            action = VopAction.ToggleStandingOrderSwitch(newState = transfer.isRecurringTransfer.not()),
            titleResource = R.string.transfer_summary_recurring_transfer,
        ).takeIf { transfer.action != TransferAction.EDIT_SCHEDULED_TRANSFER },
        TransferSummaryDetailItem(
            titleResource = R.string.transfers_summary_execution_date,
            value = when {
                // Branch order matters. An instant payment with an updated date and time shows
                // that date. Any other instant payment shows the as-soon-as-possible text,
                // whatever executionOn holds. Only non-instant transfers read executionOn, and
                // they fall back to the as-soonest text when it is null.
                transfer.isInstantPayment && transfer.isUpdatedDateAndTime -> transfer.getExecutionDateText()
                transfer.isInstantPayment -> ofResource(R.string.transfers_summary_as_soon_as_possible)
                transfer.executionOn != null -> transfer.executionOn!!
                    .toSystemZonedDateTime()
                    .formatZonedLongDate()
                    .ofValue()
                else -> ofResource(R.string.transfers_summary_as_soonest)
            },
            action = if (transfer.isInstantPayment) VopAction.EditExecutionDateInstantPayment else VopAction.EditExecutionOn,
            testTag = "TransferSummary_executionOn_listItem",
            extraValue = transfer.executionFirstDayTime.takeIf { transfer.isInstantPayment && transfer.isUpdatedDateAndTime },
            infoIconResource = Icons.iconEight().drawableId
        ).takeIf { !transfer.isRecurringTransfer },
        TransferSummaryDetailItem(
            titleResource = R.string.transfers_summary_execution_frequency,
            value = ofResource(transfer.executionFrequency.resValue),
            action = VopAction.EditFrequency,
            testTag = "TransferSummary_frequency_listItem",
            infoIconResource = Icons.iconEight().drawableId
        ).takeIf { transfer.isRecurringTransfer },
        TransferSummaryDetailItem(
            titleResource = R.string.transfer_summary_execution_first_date,
            value = transfer.getExecutionDateText(),
            extraValue = transfer.executionFirstDayTime.takeIf { transfer.isInstantPayment },
            action = if (transfer.isInstantPayment) VopAction.EditExecutionDateInstantPayment else VopAction.EditFirstExecutionDate,
            testTag = "TransferSummary_firstExecution_listItem",
            infoIconResource = Icons.iconEight().drawableId
        ).takeIf { transfer.isRecurringTransfer },
        TransferSummaryDetailItem(
            titleResource = R.string.transfer_summary_execution_last_date,
            value = transfer.executionLastDay
                ?.let { MonthCalendar.toZonedDateTime(it).formatLongDate().ofValue() }
                ?: ofResource(R.string.transfers_summary_ingress),
            action = VopAction.EditLastExecutionDate,
            testTag = "TransferSummary_lastExecution_listItem",
            infoIconResource = Icons.iconEight().drawableId
        ).takeIf { transfer.isRecurringTransfer },
    ).applyPositions()

    private fun createTransferTemplateButton() = TransferSummaryListButtonItem(
        action = VopAction.SaveAsTemplate,
        testTag = "TransferSummary_templateButton_button",
    )

    /**
     * Editing a scheduled transfer switches both the label and the action to update; every other
     * action gets create. The button stays disabled until areMandatoryFieldsSet returns true.
     */
    private fun createPrimaryButton(transfer: TransferDetailsModel) = TransferSummaryPrimaryButtonItem(
        text = if (transfer.action == TransferAction.EDIT_SCHEDULED_TRANSFER) R.string.transfer_summary_update else R.string.transfer_summary_create,
        enabled = transfer.areMandatoryFieldsSet(),
        action = if (transfer.action == TransferAction.EDIT_SCHEDULED_TRANSFER) VopAction.ButtonUpdate else VopAction.ButtonCreate,
    )

    /**
     * Builds the single from/to row. Sender editing (its icon and EditDebtor) needs more than one
     * available account. It is withheld for savings pay-in, savings pay-out, scheduled-transfer
     * edits and credit-card transfers. The recipient icon and action are hidden together only when
     * editing a scheduled transfer.
     */
    private fun createSenderRecipientItem(transfer: TransferDetailsModel, resources: Resources): TransferSummarySenderRecipientItem {
        // The warning icon is shown when the creditor built with these resources fails
        // hasNameAndIban.
        val hasIbanAndName = transfer.toCreditor(resources = resources).hasNameAndIban()
        val infoIconResource: Int? = if (hasIbanAndName) null else R.drawable.warning_icon

        val showOverlays = transfer.availableAccounts.size > 1 &&
                transfer.action !in listOf(
            TransferAction.SAVINGS_ACCOUNT_PAY_IN,
            TransferAction.SAVINGS_ACCOUNT_PAY_OUT,
            TransferAction.EDIT_SCHEDULED_TRANSFER,
        ) &&
                !transfer.isCreditCardTransfer

        val showFromToChevrons = transfer.action != TransferAction.EDIT_SCHEDULED_TRANSFER

        // Savings pay-out is checked before the credit-card flag in both this choice and the
        // action below. It therefore always gets the info icon and EditCreditorForbiddenInfo.
        // Other credit-card transfers get no recipient icon and no recipient action.
        val senderRecipientIconResource =
            if (transfer.action == TransferAction.SAVINGS_ACCOUNT_PAY_OUT)
                R.drawable.info_icon
            else if (transfer.isCreditCardTransfer)
                null
            else
                Icons.iconEight().drawableId

        val vopRequestRecipient = if (transfer.action == TransferAction.SAVINGS_ACCOUNT_PAY_OUT)
            VopAction.EditCreditorForbiddenInfo
        else if (!transfer.isCreditCardTransfer)
            VopAction.EditCreditor
        else null

        // For CREDIT_CARD_PAY_OUT the roles swap: the configured creditor is shown as sender and
        // the debtor as recipient. Every other action shows the debtor first, then the creditor.
        val senderTitle = if (transfer.action != TransferAction.CREDIT_CARD_PAY_OUT)
            transfer.debtorNameAndIban.resolveString(resources)
        else
            transfer.toConfiguredCreditor(resources).formatCreditor()

        val recipientTitle = if (transfer.action != TransferAction.CREDIT_CARD_PAY_OUT)
            transfer.toConfiguredCreditor(resources).formatCreditor()
        else
            transfer.debtorNameAndIban.resolveString(resources)

        // A non-null creditorBankName is appended after a newline, giving the title on one line
        // and the bank name on the next; null appends nothing. The bank name is appended to
        // whatever recipientTitle holds, including the debtor text for CREDIT_CARD_PAY_OUT.
        val recipientSubtitle =
            recipientTitle +
                    (transfer.creditorBankName?.let { "\n$it" } ?: "")

        return TransferSummarySenderRecipientItem(
            senderTitleResource = R.string.transfers_from,
            senderSubtitle = senderTitle,
            recipientTitleResource = R.string.transfers_to,
            recipientSubtitle = recipientSubtitle,
            testTag = "TransferSummary_senderRecipient_listItem",
            senderIcon = if (showOverlays) Icons.iconEight().drawableId else null,
            recipientIcon = if (showFromToChevrons) senderRecipientIconResource else null,
            senderAction = if (showOverlays) VopAction.EditDebtor else null,
            recipientAction = if (showFromToChevrons) vopRequestRecipient else null,
            infoIconResource = infoIconResource,
            groupPosition = GroupPosition.ONLY,
        )
    }

    /**
     * The notice needs all of the following: isBerlinZoneNow returns false, instant payment is on,
     * and the transfer either recurs or has an updated date and time.
     */
    private fun TransferDetailsModel.showDifferentZoneMessage() =
        !isBerlinZoneNow() && isInstantPayment && (isRecurringTransfer || isUpdatedDateAndTime)

    /**
     * The notice carries the chosen execution moment as a Berlin local date-time, not the
     * device-local one.
     */
    private fun createDifferentTimeZoneMessage(transfer: TransferDetailsModel) =
        TransferSummaryDifferentTimeZoneItem(
            title = Text.Res(R.string.transfer_summary_different_time_zone_message),
            localDateTimeCet = transfer.getExecutionDateTimeCET().toLocalDateTime(),
            testTag = "TransferSummary_differentTimeZone_messageBox",
        )

    /**
     * The as-soonest text is used only for a non-instant transfer whose executionFirstDay equals
     * inThreeDaysStartMillis() exactly. Any other value, and every instant payment, is formatted
     * as a long date in the system zone.
     */
    private fun TransferDetailsModel.getExecutionDateText(): Text = when {
        !isInstantPayment && executionFirstDay == inThreeDaysStartMillis() -> Text.Res(R.string.transfers_summary_as_soonest)
        else -> executionFirstDay.toSystemZonedDateTime().formatZonedLongDate().ofValue()
    }

    /**
     * areMandatoryFieldsSet picks the message and the type together: the filled-in text with INFO,
     * or the not-filled-in text with WARNING.
     */
    private fun createHeaderMessage(transfer: TransferDetailsModel): TransferSummaryHeaderItem {
        return TransferSummaryHeaderItem(
            title = if (transfer.areMandatoryFieldsSet()) R.string.transfer_summary_warning_data_is_filled_in
            else R.string.transfer_summary_warning_data_isnt_filled_in,
            type = if (transfer.areMandatoryFieldsSet()) TransferSummaryHeaderType.INFO
            else TransferSummaryHeaderType.WARNING,
        )
    }

    /**
     * Takes the calendar day of executionFirstDay in the device zone and combines it with
     * executionFirstDayTime, read as device-local time. It then expresses that same instant in
     * Europe/Berlin. For example, with the device five hours behind Berlin, a chosen 10:00 becomes
     * 15:00 Berlin time.
     */
    private fun TransferDetailsModel.getExecutionDateTimeCET(): ZonedDateTime {
        val executionDate: LocalDate = executionFirstDay.toSystemZonedDateTime().toLocalDate()
        val executionTime: LocalTime = executionFirstDayTime

        val executionLocalDateTime: ZonedDateTime = ZonedDateTime.of(executionDate, executionTime, ZoneId.systemDefault())
        // The epoch-millis round trip leaves the instant unchanged apart from dropping
        // sub-millisecond precision; the zone changes only in atZone.
        val executionMillis: Long = executionLocalDateTime.toInstant().toEpochMilli()
        val executionMillisCET: Instant = Instant.ofEpochMilli(executionMillis)
        return executionMillisCET.atZone(ZoneId.of("Europe/Berlin"))
    }

    /**
     * Instant payment is offered only when the INSTANT_PAYMENT flag is on, the transfer is not a
     * credit-card transfer, and the scheduled-edit condition below holds.
     */
    private fun showInstantPayment(transfer: TransferDetailsModel, featureToggleService: FeatureFlags): Boolean {
        return featureToggleService.isEnabled(FeatureToggle.INSTANT_PAYMENT)
                && !transfer.isCreditCardTransfer
                && transfer.areScheduledInstantPaymentConditionsMet()
    }

    /**
     * Editing a scheduled transfer keeps the section only if the transfer is already an instant
     * payment; every other action passes.
     */
    private fun TransferDetailsModel.areScheduledInstantPaymentConditionsMet(): Boolean {
        return this.action != TransferAction.EDIT_SCHEDULED_TRANSFER || this.isInstantPayment
    }
}
