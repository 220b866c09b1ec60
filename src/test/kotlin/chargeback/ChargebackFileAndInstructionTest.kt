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
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.solvevia.banking.R
import orders.awaitLaidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver

/**
 * The documents of an additional charge's dispute, from the card payment's details in the home host
 * that the splash opens, picked through the device's file picker on the explanation and the
 * clarification screens, and sent with the claim.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackFileAndInstructionTest : DisputeFromTheDetails() {

    @Test
    fun anAdditionalChargesDocumentsGoThroughItsClarificationWithTheClaim() {
        val host = disputeOf(CARD_PAYMENT)
        host.screen.tapText(host.getString(R.string.chargeback_reason_problem_with_good_or_service))
        host.screen.tapText(host.getString(R.string.chargeback_reason_additional_charge))
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        // The amount question, then the kind of charge: the reason screen once more.
        host.screen.tapText(host.getString(R.string.chargeback_full_amount))
        host.screen.tapText(host.getString(R.string.chargeback_reason_hotel))
        // The explanation's text field has no tag of its own.
        host.screen.nodes { SemanticsActions.SetText in it.config }.single().config[SemanticsActions.SetText].action!!(AnnotatedString("Charged for a night I didn't stay"))
        host.screen.pick("ChargebackAdditionalChargeReason_pickDocument_button", "receipt.pdf")
        host.screen.pick("ChargebackAdditionalChargeReason_pickDocument_button", "booking.pdf")
        host.screen.tap("BrilaNor_continue_button")

        // Without the date and a document the clarification can't go on.
        host.screen.tap(CLARIFICATION_CONTINUE)
        assertEquals(R.id.claim_clarification_fragment, host.destination)
        host.screen.pickToday("chargebackAdditionalChargeClarificationDate_complain_input")
        // A file of another type is refused with a message over the screen.
        host.screen.pick(CLARIFICATION_DOCUMENT, "notes.txt")
        val root = host.requireActivity().findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(root.texts().contains(host.getString(R.string.chargeback_file_type_error)))
        host.screen.pick(CLARIFICATION_DOCUMENT, "invoice.pdf")
        host.screen.awaitLaidOut { host.screen.shows("invoice.pdf") }
        assertFalse(host.screen.shows("notes.txt"))
        host.screen.tap(CLARIFICATION_CONTINUE)
        host.sendTheClaim()

        val claim = server.singleClaim()
        assertEquals("additionalCharge", claim.get("type").asString)
        // Three files are taken: the explanation's two (the newest first) and the clarification's one.
        assertEquals(listOf("booking.pdf", "receipt.pdf", "invoice.pdf"), claim.getAsJsonArray("files").map { it.asString })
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
