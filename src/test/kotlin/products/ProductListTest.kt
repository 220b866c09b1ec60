package products

import app.product.ProductStore
import app.products2.ProductListProvider
import app.accounts.StandInSession
import app.text3.Text
import com.solvevia.banking.base.model.ProductCardType
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The product list that orders, transfers and the overviews read, as the user session builds it:
 * giro accounts, credit cards and brokerage accounts from their services, with the names and
 * balance flags of the user's product configuration.
 */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    @Test
    fun accountsComeFirstThenCreditCardsThenBrokerageAccounts() {
        val products = session.scope.get<ProductListProvider>().getProducts().timeout(10, TimeUnit.SECONDS).blockingFirst()
        // The account that books the loan is the loan, in its place among the accounts.
        assertEquals(listOf(ProductCardType.GIRO, ProductCardType.LOAN, ProductCardType.GIRO, ProductCardType.VISA, ProductCardType.BROKER), products.map { it.type })
        assertEquals("loan-1", products.single { it.type == ProductCardType.LOAN }.id.value)
        // Only credit cards become products; the debit card stays out.
        assertEquals("card-credit-1", products.single { it.type == ProductCardType.VISA }.id.value)
        // A single brokerage account shows no account number.
        assertEquals("", products.single { it.type == ProductCardType.BROKER }.number)
    }

    @Test
    fun anActiveCreditCardWithTheDateOfItsStatusIsNotBlocked() {
        // The bank dates the active status too, from the card's activation.
        session.server.store.getAsJsonObject("cards").getAsJsonObject("card-credit-1").getAsJsonObject("status")
            .addProperty("since", ZonedDateTime.now().minusDays(3).toString())
        val products = session.scope.get<ProductListProvider>().getProducts().timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertFalse(products.single { it.type == ProductCardType.VISA }.isBlocked)
    }

    @Test
    fun theStoreAppliesTheConfiguredNamesAndOrder() {
        val store = session.scope.get<ProductStore>()
        val giro = store.observeProducts(ProductCardType.GIRO, requireOrdering = true).timeout(10, TimeUnit.SECONDS).blockingFirst()
            .first { it.id.value == "acc-giro-1" }
        // The user named the account "Alltag" and left it in the total balance.
        assertEquals(Text.Value("Alltag"), giro.name)
        assertTrue(giro.includedInTotalBalance)
    }

    @Test
    fun aFailedFetchOfTheProductTypesAtTheStartIsNotLeftToTheGlobalErrorHandler() {
        // RxJava's global handler stands for the app's crash here.
        val unhandled = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled += it }
        try {
            val scope = session.scope
            // No network: the bank can't be reached when the session builds its product list.
            session.server.stop()
            scope.get<ProductListProvider>()
            assertEquals(emptyList<Throwable>(), unhandled)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
