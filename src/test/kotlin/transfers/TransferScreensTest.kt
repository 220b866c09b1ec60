package transfers

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.accounts.openFromOverview
import app.accounts.openTransfer
import app.transfer.edit.TransferDetailsViewModel
import app.transfer.summary.VopAction
import app.transfer.summary.VopSheet
import app.text3.Text
import cards.all
import cards.clickTag
import chargeback.nodes
import chargeback.enter
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.product.CardTransactionsFragment
import com.solvevia.banking.transfers.domain.RecurringFrequency
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import com.solvevia.banking.transfers.presentation.customerreference.TransferCustomerReferenceFragment
import com.solvevia.banking.transfers.presentation.debtoraccount.SelectDebtorAccountFragment
import com.solvevia.banking.transfers.presentation.dialog.TransferEditDialogFragment
import com.solvevia.banking.transfers.presentation.dialog.TransferExecutionDateFragment
import com.solvevia.banking.transfers.presentation.dialog.TransferExecutionFrequencyFragment
import com.solvevia.banking.transfers.presentation.recipient.TransferRecipientFragment
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import com.solvevia.banking.transfers.presentation.type.TransferTypeFragment
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.click
import profile.composeRoot
import profile.windowViews
import resources.Icons
import transfer.ui.TransferTypeItem

/**
 * The giro account's transfer flow, tapped in the account's transactions of the home host that the
 * splash opens: it starts on the transfer type screen for the account, whose search narrows the
 * recent recipients until it is emptied; a transfer goes from the type's new recipient through
 * recipient and amount to the summary, which sends it to the bank (a payee check's close match
 * shows its sheet, whose acceptance lets it go on); the summary's sender opens
 * the sender's accounts, its standing order's frequency row the frequency sheet, its edits change
 * the amount and the reference, and its date row opens the date picker that dates the transfer and,
 * once dated, the execution-date sheet that removes the date.
 */
@RunWith(RobolectricTestRunner::class)
class TransferScreensTest : StandInServerTest() {

    /** The giro account's transfer flow, on its type screen. */
    private fun transferFlow(): NavHostFragment = signedInHome().openTransfer(GIRO)

    /** From the type screen: its new recipient, [recipient] at the savings account's IBAN, and 40 for "Sparen"; the summary. */
    private fun NavHostFragment.toSummary(recipient: String = "Erika Mustermann"): TransferSummaryFragment {
        tapTypeRow(R.string.transfers_type_Y0)
        awaitUntil { (screen as? TransferRecipientFragment)?.view != null }
        val payee = screen
        payee.enter("TransferRecipient_recipientName_textField", recipient)
        payee.enter("TransferRecipient_iban_textField", SAVINGS_IBAN)
        clickTag(payee, "TransferRecipient_continue_button")

        awaitUntil { (screen as? TransferAmountFragment)?.view != null }
        val amount = screen
        amount.enter("TransferAmount_input_amountInput", "40")
        amount.enter("TransferAmount_description_textField", "Sparen")
        clickTag(amount, "TransferAmount_applyButton_button")

        awaitUntil { (screen as? TransferSummaryFragment)?.view != null }
        val summary = screen as TransferSummaryFragment
        awaitUntil { summary.screenViewModel.uiStateFlow.value.button?.enabled == true }
        return summary
    }

    @Test
    fun theTransferStartsOnItsTypeForTheAccountAndTheSummarysFrequencySheetSetsTheFrequency() {
        val flow = transferFlow()
        val type = flow.screen as TransferTypeFragment
        awaitUntil { type.viewModel.items.value.orEmpty().isNotEmpty() }
        assertEquals(GIRO, type.viewModel.state.value.selectedAccount?.id?.value)

        val summary = flow.toSummary()
        // A standing order shows the frequency row.
        clickTag(summary, SWITCH, summary.getString(R.string.transfer_summary_recurring_transfer))
        clickTag(summary, "TransferSummary_frequency_listItem", last = true)
        awaitUntil { flow.screen is TransferExecutionFrequencyFragment }
        val sheet = flow.screen as TransferExecutionFrequencyFragment
        sheet.getMenuItems()[RecurringFrequency.values().indexOf(RecurringFrequency.QUARTERLY)].action()
        assertEquals(RecurringFrequency.QUARTERLY, flow.details.transferModel.executionFrequency)
    }

    @Test
    fun theTypeScreensSearchNarrowsTheRecentRecipientsAndItsEmptiedFieldListsThemAllAgain() {
        // The bank books the rent and the utility bill as online transfers: the type screen lists both recipients.
        listOf("tx-1002", "tx-1003").forEach { server.store.getAsJsonObject("transactions").getAsJsonObject(it).addProperty("transactionType", "ONLINE-UEBERWEISUNG") }
        val type = transferFlow().screen as TransferTypeFragment
        fun items() = type.viewModel.items.value.orEmpty()
        awaitUntil { items().count { it is TransferTypeItem.TransferItem } == 2 }
        val all = items().size

        // The top bar's search button, whose icon shows neither a text nor a description.
        fun search() = type.nodes { n -> SemanticsActions.OnClick in n.config && n.all().none { SemanticsProperties.Text in it.config || SemanticsProperties.ContentDescription in it.config } }
        type.awaitLaidOut { search().firstOrNull()?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true }
        type.enter("SearchInput", "Hausverwaltung")
        awaitUntil { items().size < all }
        type.enter("SearchInput", "")
        awaitUntil { items().size == all }
    }

    @Test
    fun theSummarysDateRowOpensTheDatePickerWhoseChoiceDatesTheTransferThenTheSheetThatRemovesTheDate() {
        val flow = transferFlow()
        val summary = flow.toSummary()

        clickTag(summary, DATE_ROW, last = true)
        val dialogs = flow.requireActivity().supportFragmentManager
        awaitUntil { (dialogs.findFragmentByTag("picker") as? MaterialDatePicker<*>)?.dialog?.isShowing == true }
        // The picker opens on the earliest day it allows, in three days; its confirmation takes it.
        val picker = (dialogs.findFragmentByTag("picker") as MaterialDatePicker<*>).requireDialog()
        picker.requireViewById<View>(picker.context.resources.getIdentifier("confirm_button", "id", picker.context.packageName)).performClick()
        assertEquals(LocalDate.now().plusDays(3).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(), flow.details.transferModel.executionOn)

        // Dated, the row opens the execution-date sheet, whose second entry removes the date.
        clickTag(summary, DATE_ROW, last = true)
        awaitUntil { flow.screen is TransferExecutionDateFragment }
        (flow.screen as TransferExecutionDateFragment).getMenuItems()[1].action()
        awaitUntil { flow.screen is TransferSummaryFragment }
        assertNull(flow.details.transferModel.executionOn)
    }

    @Test
    fun theSummarysSenderOpensTheSendersAccounts() {
        val flow = transferFlow()
        clickTag(flow.toSummary(), "TransferSummary_senderRecipient_listItem")

        awaitUntil { flow.screen is SelectDebtorAccountFragment }
        val own = flow.screen as SelectDebtorAccountFragment
        awaitUntil { own.selectViewModel.viewState.value.viewItems.isNotEmpty() }
        assertEquals(GIRO, own.selectViewModel.selectedItem.id.value)
    }

    @Test
    fun theSummarysAmountEditRefusesMoreThanTheAvailableBalanceAndPutsTheNewAmountOnTheTransfer() {
        val flow = transferFlow()
        clickTag(flow.toSummary(), "TransferSummary_amount_headerItem")
        awaitUntil { (flow.screen as? TransferEditDialogFragment)?.childFragmentManager?.fragments?.singleOrNull() is TransferAmountFragment }
        val amount = (flow.screen as TransferEditDialogFragment).childFragmentManager.fragments.single() as TransferAmountFragment

        amount.presenter.onValueChanged("99999.00", "Miete", amount.resources)
        assertTrue(amount.presenter.state.value.insufficientBalanceErrorVisible)
        assertFalse(amount.presenter.state.value.continueButtonEnabled)

        amount.presenter.onValueChanged("750.50", resources = amount.resources)
        amount.presenter.onContinueClicked(amount.resources)
        awaitUntil { flow.screen is TransferSummaryFragment }
        val details = flow.details
        assertEquals(0, BigDecimal("750.50").compareTo(details.transferModel.amount))
        assertEquals("Miete", details.transferModel.description)
    }

    @Test
    fun theSummarysReferenceEditTakesOnlyAValidReferenceInTheBanksLetters() {
        val flow = transferFlow()
        clickTag(flow.toSummary(), "TransferSummary_customerReference_listItem", last = true)
        awaitUntil { (flow.screen as? TransferEditDialogFragment)?.childFragmentManager?.fragments?.singleOrNull() is TransferCustomerReferenceFragment }
        val reference = (flow.screen as TransferEditDialogFragment).childFragmentManager.fragments.single() as TransferCustomerReferenceFragment
        // Its creation puts the stored reference into the field: type only after that.
        awaitUntil { reference.isResumed }

        reference.viewModel.updateInput("Rechnung 4711 & Co")
        assertFalse(reference.viewModel.state.value.isButtonEnabled)
        reference.viewModel.updateInput("Rechnung Müller 4711")
        awaitUntil { reference.viewModel.state.value.isButtonEnabled }
        val apply = reference.getString(Icons.customerReferenceApply)
        // The button applies the value of the screen's last composition: click once the screen shows the edit.
        reference.awaitLaidOut {
            reference.nodes { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Rechnung Muller 4711" }.isNotEmpty() &&
                reference.nodes { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == apply } == true }.isNotEmpty()
        }
        reference.requireView().click(apply)

        awaitUntil { flow.screen is TransferSummaryFragment }
        assertEquals("Rechnung Muller 4711", flow.details.transferModel.customerReference)
    }

    /** An instant transfer of 40 to [recipient] at the savings account, gone through recipient and amount to the summary, which sends it. */
    private fun sentFromSummary(recipient: String): Pair<NavHostFragment, TransferSummaryFragment> {
        val flow = transferFlow()
        val summary = flow.toSummary(recipient)
        clickTag(summary, SWITCH, summary.getString(R.string.transfer_summary_instant_payment_switch))
        clickTag(summary, "TransferSummary_primaryButton_button")
        return flow to summary
    }

    @Test
    fun aTransferGoesFromRecipientAndAmountToTheSummaryWhichSendsItAndTheBankBooksIt() {
        val (flow, _) = sentFromSummary("Erika Mustermann")

        awaitUntil { balance(GIRO).compareTo(BigDecimal("2460.00")) == 0 }
        val sent = server.store.getAsJsonObject("sepaCreditTransfers").entrySet().single().value.asJsonObject
        assertEquals("booked", sent.get("status").asString)
        assertEquals("Solvevia Bank", flow.details.transferModel.creditorBankName)
    }

    @Test
    fun aRecipientCloseToTheAccountHolderShowsTheCloseMatchSheetWhoseAcceptanceLetsTheBankBookTheTransfer() {
        val (_, summary) = sentFromSummary("Max Mustermann")

        awaitUntil { summary.screenViewModel.uiStateFlow.value.transferBottomSheet is VopSheet.VopCloseMatchSheet }
        val sheet = summary.screenViewModel.uiStateFlow.value.transferBottomSheet as VopSheet.VopCloseMatchSheet
        assertEquals(Text.Value("Erika Mustermann"), sheet.proposedRecipientName)
        summary.onAction(VopAction.AcceptVopAndTransferAnyway)

        awaitUntil { balance(GIRO).compareTo(BigDecimal("2460.00")) == 0 }
        val sent = server.store.getAsJsonObject("sepaCreditTransfers").entrySet().single().value.asJsonObject
        assertEquals("booked", sent.get("status").asString)
        assertEquals("Max Mustermann", sent.getAsJsonObject("creditor").get("name").asString)
    }

    @Test
    fun theCloseMatchSheetProposesTheBanksNameAtTheEnteredIban() {
        sentFromSummary("Max Mustermann")

        // The sheet shows in its own window; its proposed block holds the bank's name over the IBAN, not the entered name.
        fun proposed() = windowTexts().firstOrNull { it.startsWith("Erika Mustermann\n") }
        awaitUntil { proposed() != null }
        assertEquals(SAVINGS_IBAN, proposed()!!.substringAfter("\n").filterNot(Char::isWhitespace))
    }

    /** The texts that the app's windows show now, a sheet's own window too. */
    private fun windowTexts(): List<String> = windowViews().mapNotNull(::composeRoot).flatMap { root ->
        runCatching { root.measureAndLayoutForTest() }
        root.semanticsOwner.unmergedRootSemanticsNode.all().flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
    }

    @Test
    fun aBlockedCreditCardsPayInThatNoTransferCanBeBuiltForLeavesTheLoadingScreenForTheCard() {
        // The card is blocked, with no date: the overview still lists it, the transfer's accounts leave it out.
        server.store.getAsJsonObject("cards").getAsJsonObject(CARD).getAsJsonObject("status").addProperty("category", "blocked")
        val home = signedInHome()
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val card = home.openFromOverview(CARD) as CardTransactionsFragment
        val payIn = card.getString(R.string.account_info_card_pay_in)
        val visited = mutableListOf<Int>()
        home.navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        card.awaitLaidOut { runCatching { card.requireView().click(payIn) }.isSuccess }

        // The flow opened over the card's screen and closed again: the card's screen shows anew.
        awaitUntil { visited.takeLast(2) == listOf(R.id.account_transfer, R.id.creditCardTransactionsFragment) && home.screen === card }
    }

    private fun balance(id: String) = server.store.getAsJsonObject("accounts").getAsJsonObject(id)
        .let { it.getAsJsonObject("attributes") ?: it }.getAsJsonObject("balance").get("value").asBigDecimal

    private companion object {
        const val GIRO = "acc-giro-1"
        const val CARD = "card-credit-1"
        const val SAVINGS_IBAN = "DE12500105170648489890"
        // The summary's switches (standing order and instant payment) share their tag.
        const val SWITCH = "TransferSummary_standingOrder_switch"
        const val DATE_ROW = "TransferSummary_executionOn_listItem"
    }
}

/** The transfer that the transfer graph's screens share. */
internal val NavHostFragment.details
    get() = ViewModelProvider(navController.getBackStackEntry(R.id.transfer_nav_graph))[TransferDetailsViewModel::class.java]
