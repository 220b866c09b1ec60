package transfers

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.transfer.edit.TransferDetailsViewModel
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.transfers.domain.RecurringFrequency
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.presentation.dialog.TransferExecutionFrequencyFragment
import com.solvevia.banking.transfers.presentation.dialog.TransferExecutionDateFragment
import app.banking.support.inThreeDaysStartMillis
import com.solvevia.banking.transfers.presentation.debtoraccount.ZalriTorFragment
import com.solvevia.banking.transfers.presentation.templateselection.TransferTemplateSelectionFragment
import com.solvevia.banking.transfers.presentation.type.TransferTypeFragment
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import com.solvevia.banking.transfers.presentation.recipient.TransferRecipientFragment
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryDirections
import com.solvevia.banking.transfers.presentation.dialog.TransferEditDialogFragment
import com.solvevia.banking.transfers.presentation.customerreference.TransferCustomerReferenceFragment
import profile.click
import resources.Icons
import app.scheduling.SchedulerProvider
import app.transfer.summary.VopAction
import app.transfer.summary.VopSheet
import app.text3.Text
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import com.solvevia.banking.transfers.model.TransferEditMode
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import transfer.templates.state.TemplatesState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.solvevia.banking.transfers.presentation.gini.GiniFragment
import com.solvevia.banking.transfers.presentation.type.TransferDestinations
import net.melviren.android.bank.sdk.capture.CaptureResult
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction
import org.junit.Test
import androidx.navigation.fragment.NavHostFragment
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import login.resetComposeMainDispatcher
import orders.awaitUntil
import orders.awaitLaidOut
import chargeback.nodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import orders.screen
import orders.sessionGraphHost

/**
 * The transfer flow as the orders tab opens it: the loading step builds the transfer for the
 * account and hands it to the transfer graph, which starts on the transfer type screen; from there
 * the frequency sheet, the sender's accounts and the bank's templates open, a
 * transfer goes through recipient and amount to the summary, which sends it to the bank (a payee
 * check's close match shows its sheet, whose acceptance lets it go on), the
 * summary's edit dialog changes the amount and the reference, its date picker dates the transfer
 * and its execution-date sheet removes the date, and a photo capture fills the transfer.
 */
@RunWith(RobolectricTestRunner::class)
class TransferScreensTest : StandInServerTest() {

    // The type screen shows a shimmer while the account has no past transfers, an endless
    // animation: with Robolectric's default choreographer each frame moves the clock on and posts
    // the next one at once, so the main looper never idles. Paused, frames come only as the waits
    // move the clock.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    private fun transferFlow(activityClass: Class<out FragmentActivity> = FragmentActivity::class.java): NavHostFragment {
        // The Android host starts ML Kit through its init provider at the app's start; Robolectric
        // starts a provider only on first use, so the test starts ML Kit as the host would.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        return sessionGraphHost(
            R.navigation.transfer_flow_graph,
            bundleOf("productId" to Id(GIRO), "action" to TransferAction.GIRO_ACCOUNT_PAY_OUT),
            activityClass,
        )
    }

    /** The transfer flow, gone on from its type to its summary. */
    private fun transferSummary(): NavHostFragment {
        val host = transferFlow()
        awaitUntil { host.screen is TransferTypeFragment }
        host.navController.navigate(R.id.DestinationSix)
        awaitUntil { host.screen is TransferSummaryFragment }
        return host
    }

    @Test
    fun theTransferStartsOnItsTypeForTheAccountAndItsFrequencySheetSetsTheFrequency() {
        val host = transferFlow()
        awaitUntil { host.screen is TransferTypeFragment }
        val type = host.screen as TransferTypeFragment
        awaitUntil { type.viewModel.items.value.orEmpty().isNotEmpty() }
        assertEquals(GIRO, type.viewModel.state.value.selectedAccount?.id?.value)

        host.navController.navigate(R.id.transfer_execution_frequency, bundleOf("frequency" to RecurringFrequency.MONTHLY))
        awaitUntil { host.screen is TransferExecutionFrequencyFragment }
        val sheet = host.screen as TransferExecutionFrequencyFragment
        sheet.getMenuItems()[RecurringFrequency.values().indexOf(RecurringFrequency.QUARTERLY)].action()
        val details = host.details
        assertEquals(RecurringFrequency.QUARTERLY, details.transferModel.executionFrequency)
    }

    @Test
    fun theSummarysDateRowOpensTheExecutionDateSheetWhichRemovesTheDate() {
        val host = transferSummary()
        val summary = host.screen as TransferSummaryFragment
        host.details.transferModel = host.details.transferModel.copy(executionOn = inThreeDaysStartMillis())

        summary.onAction(VopAction.EditExecutionOn)
        awaitUntil { host.screen is TransferExecutionDateFragment }
        // Its second entry removes the date.
        (host.screen as TransferExecutionDateFragment).getMenuItems()[1].action()
        awaitUntil { host.screen is TransferSummaryFragment }
        assertNull(host.details.transferModel.executionOn)
    }

    @Test
    fun theSummarysDateRowWithoutADateOpensTheDatePickerWhoseChoiceDatesTheTransfer() {
        val host = transferSummary()

        (host.screen as TransferSummaryFragment).onAction(VopAction.EditExecutionOn)
        val dialogs = host.requireActivity().supportFragmentManager
        awaitUntil { (dialogs.findFragmentByTag("picker") as? MaterialDatePicker<*>)?.dialog?.isShowing == true }
        // The picker opens on the earliest day it allows, in three days; its confirmation takes it.
        val picker = (dialogs.findFragmentByTag("picker") as MaterialDatePicker<*>).requireDialog()
        picker.requireViewById<View>(picker.context.resources.getIdentifier("confirm_button", "id", picker.context.packageName)).performClick()
        assertEquals(LocalDate.now().plusDays(3).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(), host.details.transferModel.executionOn)
    }

    @Test
    fun theSendersAccountsAndTheBanksTemplatesOpenWithTheirLists() {
        val host = transferFlow()
        awaitUntil { host.screen is TransferTypeFragment }
        // The summary's choice of the sending account.
        host.navController.navigate(TransferSummaryDirections.toZalriTor())
        awaitUntil { host.screen is ZalriTorFragment }
        val own = host.screen as ZalriTorFragment
        awaitUntil { own.selectViewModel.viewState.value.viewItems.isNotEmpty() }
        assertEquals(GIRO, own.selectViewModel.selectedItem.id.value)

        host.navController.navigate(R.id.transferTemplateSelectionFragment)
        awaitUntil { host.screen is TransferTemplateSelectionFragment }
        val templates = host.screen as TransferTemplateSelectionFragment
        awaitUntil { templates.viewModel.stateFlow.value is TemplatesState.Success }
        assertEquals(listOf("Miete"), (templates.viewModel.stateFlow.value as TemplatesState.Success).templates.map { it.name })
    }

    @Test
    fun theSummarysAmountEditRefusesMoreThanTheAvailableBalanceAndPutsTheNewAmountOnTheTransfer() {
        val host = transferFlow()
        awaitUntil { host.screen is TransferTypeFragment }
        host.navController.navigate(R.id.transfer_edit_dialog, bundleOf("editMode" to TransferEditMode.EDIT_AMOUNT))
        awaitUntil { (host.screen as? TransferEditDialogFragment)?.childFragmentManager?.fragments?.singleOrNull() is TransferAmountFragment }
        val amount = (host.screen as TransferEditDialogFragment).childFragmentManager.fragments.single() as TransferAmountFragment

        amount.presenter.onValueChanged("99999.00", "Miete", amount.resources)
        assertTrue(amount.presenter.state.value.insufficientBalanceErrorVisible)
        assertFalse(amount.presenter.state.value.continueButtonEnabled)

        amount.presenter.onValueChanged("750.50", resources = amount.resources)
        amount.presenter.onContinueClicked(amount.resources)
        awaitUntil { host.screen is TransferTypeFragment }
        val details = host.details
        assertEquals(0, BigDecimal("750.50").compareTo(details.transferModel.amount))
        assertEquals("Miete", details.transferModel.description)
    }

    @Test
    fun theSummarysReferenceEditTakesOnlyAValidReferenceInTheBanksLetters() {
        val host = transferSummary()
        (host.screen as TransferSummaryFragment).onAction(VopAction.EditCustomerReference)
        awaitUntil { (host.screen as? TransferEditDialogFragment)?.childFragmentManager?.fragments?.singleOrNull() is TransferCustomerReferenceFragment }
        val reference = (host.screen as TransferEditDialogFragment).childFragmentManager.fragments.single() as TransferCustomerReferenceFragment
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

        awaitUntil { host.screen is TransferSummaryFragment }
        assertEquals("Rechnung Muller 4711", host.details.transferModel.customerReference)
    }

    /** An instant transfer of 40 to [recipient] at the savings account, gone through recipient and amount to the summary, which sends it. */
    private fun sentFromSummary(recipient: String): Pair<NavHostFragment, TransferSummaryFragment> {
        signedInKoin(server)
        val host = transferFlow()
        // The summary's confirmation waits on the enrolled device, which needs the device's schedulers.
        loadKoinModules(module { factory<SchedulerProvider> { deviceSchedulers } })
        awaitUntil { host.screen is TransferTypeFragment }
        host.navController.navigate(R.id.DestinationThree)
        awaitUntil { host.screen is TransferRecipientFragment }
        val recipientScreen = host.screen as TransferRecipientFragment
        recipientScreen.presenter.updateRecipient(name = recipient, iban = SAVINGS_IBAN)
        recipientScreen.presenter.onContinueClicked()

        awaitUntil { host.screen is TransferAmountFragment }
        val amount = host.screen as TransferAmountFragment
        amount.presenter.onValueChanged("40", "Sparen", amount.resources)
        amount.presenter.onContinueClicked(amount.resources)

        awaitUntil { host.screen is TransferSummaryFragment }
        val summary = host.screen as TransferSummaryFragment
        awaitUntil { summary.screenViewModel.uiStateFlow.value.button?.enabled == true }
        summary.onAction(VopAction.ToggleInstantPaymentSwitch(true))
        summary.onAction(VopAction.ButtonCreate)
        return host to summary
    }

    @Test
    fun aTransferGoesFromRecipientAndAmountToTheSummaryWhichSendsItAndTheBankBooksIt() {
        val (host, _) = sentFromSummary("Erika Mustermann")

        awaitUntil { balance(GIRO).compareTo(BigDecimal("2460.00")) == 0 }
        val sent = server.store.getAsJsonObject("sepaCreditTransfers").entrySet().single().value.asJsonObject
        assertEquals("booked", sent.get("status").asString)
        assertEquals("Solvevia Bank", host.details.transferModel.creditorBankName)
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
    fun aPhotoCaptureFillsTheTransferFromTheScannedFormAndOpensItsSummary() {
        // The capture screen hides the action bar of the app's activity.
        val host = transferFlow(AppCompatActivity::class.java)
        awaitUntil { host.screen is TransferTypeFragment }
        host.navController.navigate(TransferDestinations.toGiniFragment(null))
        awaitUntil { host.screen is GiniFragment }
        val scanned = mapOf("iban" to SAVINGS_IBAN, "amountToPay" to "12.50:EUR", "paymentRecipient" to "Stadtwerke Nord")
            .mapValues { (name, value) -> GiniCaptureSpecificExtraction(name, value) }
        (host.screen as GiniFragment).onCaptureResult(CaptureResult.Success(scanned, emptyMap()))

        awaitUntil { host.screen is TransferSummaryFragment }
        val transfer = host.details.transferModel
        assertEquals(SAVINGS_IBAN, transfer.creditorNumber)
        assertEquals(0, BigDecimal("12.50").compareTo(transfer.amount))
    }

    private fun balance(id: String) = server.store.getAsJsonObject("accounts").getAsJsonObject(id)
        .let { it.getAsJsonObject("attributes") ?: it }.getAsJsonObject("balance").get("value").asBigDecimal

    private companion object {
        const val GIRO = "acc-giro-1"
        const val SAVINGS_IBAN = "DE12500105170648489890"
    }
}

/** The transfer that the transfer graph's screens share. */
internal val NavHostFragment.details
    get() = ViewModelProvider(navController.getBackStackEntry(R.id.transfer_nav_graph))[TransferDetailsViewModel::class.java]
