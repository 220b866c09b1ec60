/*
 * Renames the giro through CustomNameViewModel and then watches ProductStore until the product
 * carries the new name. The first check is synchronous, the save is polled through result, and the
 * store is read with a blocking timeout.
 */
package app.accounts

import app.product.ProductStore
import app.text3.Text
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import customname.CustomNameViewModel
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import orders.awaitUntil
import stubs.server.trampolineSchedulers

/** Renaming a product: the name goes into the user's product configuration, which names the product. */
@RunWith(RobolectricTestRunner::class)
class CustomNameTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    @Test
    fun aSavedNameNamesTheAccountAndKeepsItInTheTotalBalance() {
        val rename = CustomNameViewModel("Alltag", session.scope.get(), trampolineSchedulers)
        // The padded name still enables submit.
        rename.updateName(" Urlaub ")
        assertTrue(rename.nameFlow.value.submitEnabled)

        rename.saveCustomName(Id("acc-giro-1"), ProductCardType.GIRO, null, " Urlaub ")
        awaitUntil { rename.result.value != null }
        assertTrue(rename.result.value!!.isSuccess)
        // The updated name comes back without the spaces it was saved with.
        assertEquals("Urlaub", rename.result.value!!.updatedName)

        val giro = session.scope.get<ProductStore>().observeProducts(ProductCardType.GIRO, requireOrdering = true)
            .map { products -> products.first { it.id.value == "acc-giro-1" } }
            .filter { it.name == Text.Value("Urlaub") }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertTrue(giro.includedInTotalBalance)
    }
}
