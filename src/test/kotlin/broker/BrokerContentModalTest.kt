package broker

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.broker.format.AmountFormatter
import app.broker.orders.PreparedOrderFactory
import app.galviria.PlaceOrderViewModel
import app.scheduling.SchedulerProvider
import auth.SessionManager
import broker.service.ListingsApi
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.presentation.contentmodalview.ContentModalViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import orders.awaitUntil
import stubs.server.trampolineSchedulers
import trading.order.GalviRiaItemModel
import trading.order.OrderCreationState
import transfers.StandInServerTest
import java.math.BigDecimal

/** The order overview's footer link opens the content modal, which shows the broker's note on the order from the content service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerContentModalTest : StandInServerTest() {

    @Test
    fun theFooterLinkShowsTheOrderSummaryNote() {
        forgetFileProviderRoots()
        loadKoinModules(orders.sessionProducts)
        loadKoinModules(module { factory<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        koin.get<SessionManager>().startSession("anna.berger")
        val account = Identifier("ba-1")
        val data = OrderCreationData(
            accountId = account, side = Side.BUY, listings = koin.get<ListingsApi>().getListings(account, SAP, Side.BUY).blockingGet(),
            regulatoryDocuments = emptyList(), experienceInfoIncomplete = false, quote = null, availableQuantity = null,
            multipleSellablePositions = false,
        )
        val selection = PlaceOrderViewModel(data, koin.get(), koin.get(), AmountFormatter(), trampolineSchedulers)
        selection.selectItem(selection.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId == BrokerStandIn.XETRA })
        selection.placeOrder()
        val chosen = (selection.eventFlow.value as OrderCreationState.Continue).orderData.copy(amount = Amount(BigDecimal("2"), Units.PIECES, null))
        val order = chosen.copy(preparedOrder = koin.get<PreparedOrderFactory>().prepareCreation(chosen).blockingGet())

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

    private companion object {
        const val SAP = "DE0007164600"
    }
}
