/*
 * Each test opens the giro account's transfer flow from the signed-in home and drives it either by
 * tapping the shown screen or by calling that screen's view model directly. It waits with
 * awaitUntil before each check, because screens change and data loads after the call returns.
 * Results are checked in the transfer model that the flow's screens share (details) and in the
 * server's JSON store. A test may also edit that store before opening the flow, to shape what the
 * bank returns.
 */
package transfers

import android.Manifest
import androidx.navigation.fragment.NavHostFragment
import app.accounts.openTransfer
import app.transfers.templateeditor.EditorField
import cards.clickTag
import com.solvevia.banking.R
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import com.solvevia.banking.transfers.presentation.gini.GiniFragment
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import com.solvevia.banking.transfers.presentation.templateeditor.TransferTemplateEditorFragment
import com.solvevia.banking.transfers.presentation.templateselection.TransferTemplateSelectionFragment
import java.math.BigDecimal
import net.melviren.android.bank.sdk.capture.CaptureResult
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction
import broker.texts
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transfer.templates.state.TemplatesState

/**
 * The giro account's transfer flow, tapped in its transactions in the home host that the app starts,
 * with the schedulers the app binds (the bank's answers come back from io threads): templates are
 * saved, deleted and picked, and a photo capture fills the transfer.
 */
@RunWith(RobolectricTestRunner::class)
class TransferJobsInHomeTest : StandInServerTest() {

    /** The giro account's transfer flow, on its type screen. */
    private fun transferFlow(): NavHostFragment = signedInHome().openTransfer("acc-giro-1")

    /** The type screen's templates row, tapped: the bank's templates. */
    private fun templates(flow: NavHostFragment): TransferTemplateSelectionFragment {
        flow.tapTypeRow(R.string.transfers_type_c1)
        // Waits until the screen is the selection and its state is Success, so the cast on the
        // next line cannot fail on a screen that has not been reached or on a list that is still
        // loading.
        awaitUntil { (flow.screen as? TransferTemplateSelectionFragment)?.viewModel?.stateFlow?.value is TemplatesState.Success }
        return flow.screen as TransferTemplateSelectionFragment
    }

    /**
     * Gives null until the state is Success, so comparing it with a list inside awaitUntil is
     * false, not an exception, while the list loads.
     */
    private fun TransferTemplateSelectionFragment.names() = (viewModel.stateFlow.value as? TemplatesState.Success)?.templates?.map { it.name }

    @Test
    fun aTemplateSavedInTheEditorIsListedAndDeletedAgain() {
        val flow = transferFlow()
        val selection = templates(flow)
        assertEquals(listOf("Miete"), selection.names())

        // On this screen requestMore leads to the template editor, as the next wait checks.
        selection.viewModel.requestMore()
        awaitUntil { flow.screen is TransferTemplateEditorFragment }
        val editor = (flow.screen as TransferTemplateEditorFragment).editorViewModel
        editor.updateField(EditorField.TEMPLATE_NAME, "Strom")
        editor.updateField(EditorField.RECIPIENT, "Stadtwerke Nord")
        editor.updateField(EditorField.IBAN, "DE12500105170648489890")
        editor.updateField(EditorField.AMOUNT, "45.00")
        editor.submit()

        // The identity check requires the flow to return to the same selection instance. The list
        // must then have reloaded, with the new template after the existing one.
        awaitUntil { flow.screen === selection && selection.names() == listOf("Miete", "Strom") }
        // The server's store must hold the new template too, found by name among all stored
        // templates.
        assertTrue("Strom" in server.store.getAsJsonObject("transferTemplates").entrySet().map { it.value.asJsonObject["name"].asString })
        // single throws unless exactly one listed template is named Strom.
        selection.viewModel.deleteTemplate((selection.viewModel.stateFlow.value as TemplatesState.Success).templates.single { it.name == "Strom" })
        awaitUntil { selection.names() == listOf("Miete") }
    }

    @Test
    fun aPickedTemplateOpensTheTransferWithItsValues() {
        val flow = transferFlow()
        val selection = templates(flow)

        clickTag(selection, "TransferTemplateSelection_item_listItem")

        awaitUntil { flow.screen is TransferSummaryFragment }
        val transfer = flow.details.transferModel
        assertEquals("DE89370400440532013000", transfer.creditorNumber)
        // compareTo is used because BigDecimal equals also compares scale: 750.00 and 750.0 are
        // not equal, but compareTo gives 0.
        assertEquals(0, BigDecimal("750.00").compareTo(transfer.amount))
        // The summary's sender: the giro account's number, in groups of four.
        val summary = flow.screen
        summary.awaitLaidOut { summary.texts().any { "DE02 1203 0000 0000 2020 51" in it } }
    }

    @Test
    fun aPickedTemplateWithoutAnAmountOpensTheAmountStepWithItsPayee() {
        // Removing the amount from the stored template before the flow opens makes the picked
        // template arrive without one, so the flow stops at the amount step, not the summary.
        server.store.getAsJsonObject("transferTemplates").getAsJsonObject("tpl-1").remove("amount")
        val flow = transferFlow()

        clickTag(templates(flow), "TransferTemplateSelection_item_listItem")

        awaitUntil { flow.screen is TransferAmountFragment }
        assertEquals("DE89370400440532013000", flow.details.transferModel.creditorNumber)
    }

    @Test
    fun aPhotoCaptureFillsTheTransferFromTheScannedFormAndOpensItsSummary() {
        // Grants the camera permission through Robolectric's shadow before the capture screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val flow = transferFlow()
        flow.tapTypeRow(R.string.transfers_type_a1)
        awaitUntil { flow.screen is GiniFragment }
        // Each key is reused as the extraction's own name. The amount comes as value and currency,
        // "12.50:EUR", and is expected back as 12.50.
        val scanned = mapOf("iban" to "DE12500105170648489890", "amountToPay" to "12.50:EUR", "paymentRecipient" to "Stadtwerke Nord")
            .mapValues { (name, value) -> GiniCaptureSpecificExtraction(name, value) }

        (flow.screen as GiniFragment).onCaptureResult(CaptureResult.Success(scanned, emptyMap()))

        // Checks that the host is still added before reading its current screen.
        awaitUntil { flow.isAdded && flow.screen is TransferSummaryFragment }
        assertEquals("DE12500105170648489890", flow.details.transferModel.creditorNumber)
        assertEquals(0, BigDecimal("12.50").compareTo(flow.details.transferModel.amount))
    }
}
