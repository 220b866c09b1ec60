package broker

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.R
import com.solvevia.banking.broker.presentation.contentmodalview.ContentModalViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import orders.awaitUntil
import transfers.StandInServerTest

/** The order overview's footer link opens the content modal, which shows the broker's note on the order from the content service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerContentModalTest : StandInServerTest() {

    @Test
    fun theFooterLinkShowsTheOrderSummaryNote() {
        startOrderFlowSession()
        val koin = GlobalContext.get()
        val (data, order) = preparedSapOrder(koin)

        val home = homeGraphHost()
        home.navController.navigate(R.id.toOrderFlow, bundleOf("orderData" to data))
        shadowOf(Looper.getMainLooper()).idle()
        val flow = home.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as NavHostFragment
        flow.navController.navigate(R.id.toOrderOverview, bundleOf("orderData" to order))
        shadowOf(Looper.getMainLooper()).idle()
        val list = flow.top.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val link = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.frameLabel) != null } }
        awaitUntil { list.requestLayout(); link() != null }
        link()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val modal = flow.top as ContentModalViewFragment
        val toolbar = modal.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!
        awaitUntil { toolbar.title == "Costs" }
        assertEquals("The costs apply to this order.", modal.requireView().findViewById<TextView>(R.id.message)!!.text.toString())
    }
}
