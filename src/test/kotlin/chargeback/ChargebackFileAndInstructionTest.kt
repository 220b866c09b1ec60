package chargeback

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.claim.clarification.ClaimClarificationData
import chargeback2.ChargebackServiceProvider
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.explanation.clarification.ClaimClarificationFragment
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import explanation.BrilaNorData
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.threeten.bp.LocalDate
import stubs.server.BankServer

/**
 * The dispute's instruction and clarification screens in the app's chargeback graph, and the
 * files that its explanation screens attach through the device's file picker.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackFileAndInstructionTest {

    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    private val payment = cardPayment("tx-1002", authorized = "2026-11-22", booked = "2026-11-23")

    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        loadKoinModules(module { single<ChargebackServiceProvider> { chargebackApi(port) } })
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theReasonPickedLeadsThroughItsInstructionToItsNextStep() {
        val host = openChargebackGraph(payment)

        host.screen.tapText(host.getString(R.string.chargeback_reason_unauthorized_transaction))
        assertEquals(R.id.charge_back_instruction_fragment, host.navController.currentDestination!!.id)
        assertEquals(Reason.UnauthorizedTransaction, host.flow.stateFlow.value.reason)

        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        assertEquals(R.id.card_possession_fragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun theClarificationsDateAndPickedFileGoIntoTheFlowAndTheClaim() {
        val host = openChargebackGraph(payment)
        host.flow.selectReason(Reason.AdditionalCharge.Unknown)
        host.flow.applyStep(BrilaNorData("Charged for a night I didn't stay", null, emptyList()))

        host.navController.navigate(R.id.to_claim_clarification_fragment, bundleOf("isEditMode" to false))
        idleMain()
        // Without the date and a document the clarification can't go on.
        host.screen.tap(CLARIFICATION_CONTINUE)
        assertEquals(R.id.claim_clarification_fragment, host.navController.currentDestination!!.id)

        val screen = host.screen as ClaimClarificationFragment
        screen.presenter.setDate(LocalDate.parse("2026-11-25"))
        screen.pick(CLARIFICATION_DOCUMENT, "invoice.pdf")
        assertEquals(listOf("invoice.pdf"), screen.presenter.uiState.value.attachedFilesState.attachedFiles.map { it.name })
        // The picked file is listed on the screen.
        screen.awaitLaidOut { screen.shows("invoice.pdf") }
        host.screen.tap(CLARIFICATION_CONTINUE)

        assertEquals(R.id.chargebackSummaryFragment, host.navController.currentDestination!!.id)
        val clarification = host.flow.flowData.value.stepData.filterIsInstance<ClaimClarificationData>().single()
        assertEquals(LocalDate.parse("2026-11-25"), clarification.date)
        assertEquals("%PDF-1.4 invoice", clarification.files.single().file.readText())

        // The claim that the waiting screen sends carries the file (its screen would send it again on an error).
        val waiting = GlobalContext.get().get<ChargebackWaitingViewModel> { parametersOf(host.flow.stateFlow.value, host.flow.flowData.value) }
        assertEquals(WaitingState.SuccessState, waiting.awaitAnswer())
        assertEquals("invoice.pdf", server.singleClaim().getAsJsonArray("files").single().asString)
    }

    @Test
    fun aPickedFileOfAnotherTypeIsRefused() {
        val host = openChargebackGraph(payment)
        host.flow.selectReason(Reason.OtherReasons)

        host.navController.navigate(R.id.to_claim_explanation_fragment, bundleOf("isEditMode" to false))
        idleMain()
        host.screen.pick("ChargebackOtherReasons_pickDocument_button", "notes.txt")

        host.screen.awaitLaidOut { true }
        assertFalse(host.screen.shows("notes.txt"))
        val root = host.requireActivity().findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(root.texts().contains(host.getString(R.string.chargeback_file_type_error)))
    }

    /**
     * Taps the add row [tag], which opens the device's file picker, and picks [name] there: the
     * documents app answers with a content address whose provider gives the file's name and size.
     */
    private fun Fragment.pick(tag: String, name: String) {
        tap(tag)
        val picker = shadowOf(requireActivity()).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val content = "%PDF-1.4 ${name.substringBefore('.')}".toByteArray()
        val uri = Uri.parse("content://$PICKER/$name")
        ShadowContentResolver.registerProviderInternal(PICKER, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
                MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(name, content.size)) }
            override fun getType(uri: Uri) = "application/octet-stream"
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        })
        shadowOf(requireContext().contentResolver).registerInputStreamSupplier(uri) { content.inputStream() }
        shadowOf(requireActivity()).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        idleMain()
    }

    /** The texts of the Compose views under this view, as the messages shown over a screen hold them. */
    private fun View.texts(): List<String> = when (this) {
        is ComposeView -> {
            fun walk(node: SemanticsNode): List<String> =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::walk)
            (getChildAt(0) as? ViewRootForTest)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
        }
        is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    private companion object {
        const val PICKER = "com.android.providers.downloads.documents"
        const val CLARIFICATION_CONTINUE = "chargebackAdditionalChargeClarification_continue_button"
        const val CLARIFICATION_DOCUMENT = "ChargebackAdditionalChargeClarification_pickDocument_button"
    }
}
