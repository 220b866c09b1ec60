/*
 * Follows the footer link of the order overview that sapOverview opens to the content modal, and
 * checks the modal's title and message. The class runs on a tall screen, and the test scrolls the
 * overview's RecyclerView to its last item so that the footer row gets laid out.
 */
package broker

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.R
import com.solvevia.banking.broker.presentation.contentmodalview.ContentModalViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import orders.awaitUntil

/** The order overview's footer link opens the content modal, which shows the broker's note on the order from the content service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerContentModalTest : DepotTest() {

    @Test
    fun theFooterLinkShowsTheOrderSummaryNote() {
        val (_, flow) = sapOverview()
        val list = flow.top.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // A RecyclerView holds only the children it has laid out, so the link, the first child
        // with a frameLabel view, exists only after the scroll.
        val link = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.frameLabel) != null } }
        // Asking for a layout on each check lets the list lay out again after the scroll, so the
        // footer row can appear among its children.
        awaitUntil { list.requestLayout(); link() != null }
        link()!!.performClick()

        awaitUntil { (flow.childFragmentManager.primaryNavigationFragment as? ContentModalViewFragment)?.view != null }
        val modal = flow.top as ContentModalViewFragment
        val toolbar = modal.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!
        awaitUntil { toolbar.title == "Costs" }
        assertEquals("The costs apply to this order.", modal.requireView().findViewById<TextView>(R.id.message)!!.text.toString())
    }
}
