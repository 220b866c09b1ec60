package cards

import android.net.Uri
import app.banking.cache.CardCache
import app.banking.cache.ConfigurationRepository
import app.banking.cache.MfaMethodRepository
import app.cache.ConfigurationCache
import app.cache.MfaMethodCache
import app.card.CardControlRepository
import app.card.api.CardApiConfig
import app.card.api.CardServicesModule
import app.card.control.CardSelectionItem
import app.card.control.CardViewState
import app.card3.CardSelectionFilter
import app.coreapi.ServiceProvider
import app.coreapi.TokenExpiredHandler
import app.coreapi.TokenManager
import app.tracking2.TrackingService
import card.tracking.CardTracker
import com.solvevia.banking.R
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.secure3d.domain.Secure3dEnrollmentInteractor
import configurationapi.ConfigurationApi
import configurationapi.ConfigurationApiConfig
import fenbevex.LocalFenbeVexService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import secure3d.cards.SecureCardsViewModel
import session.TokenManagerImpl
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers
import tracking4.Tracker
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * The card list of the card-control tab (SecureCardsViewModel) and the temporary lock of a card,
 * through the card control repository and the card services against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CardListTest {

    private val base = RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url).trimEnd('/')
    private val server = BankServer(Uri.parse(base).port).start()
    private val http = testHttpServices(RxJava3CallAdapterFactory.createSynchronous())
    private val cards = CardServicesModule.createCardServices(
        CardApiConfig("$base/credit-card/", "$base/card-transactions/", "$base/3d-secure/", "$base/card-transfer/"), http,
    )

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun viewModel(repository: CardControlRepository): SecureCardsViewModel {
        // The session's token store and expiry handler come from the login module; plain ones here.
        loadKoinModules(module {
            single<TokenManager> { TokenManagerImpl() }
            single<TokenExpiredHandler> {
                object : TokenExpiredHandler {
                    override fun onTokenExpired() = Unit
                    override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) = Unit
                }
            }
        })
        val koin = GlobalContext.get()
        val coreApi = koin.get<ServiceProvider>()
        val interactor = Secure3dEnrollmentInteractor(
            cards, CardCache(cards, app.cache.CardCache(), trampolineSchedulers), coreApi, LocalFenbeVexService(),
            MfaMethodRepository(coreApi, MfaMethodCache(), trampolineSchedulers), koin.get(), trampolineSchedulers,
            Tracker(TrackingService()),
        )
        val configuration = ConfigurationRepository(
            ConfigurationApi.createApi(ConfigurationApiConfig("$base/config/"), http), trampolineSchedulers, ConfigurationCache(),
        )
        return SecureCardsViewModel(
            interactor, CardSelectionFilter(repository, configuration), CardTracker(TrackingService()), trampolineSchedulers, koin.get(),
        )
    }

    private fun states(viewModel: SecureCardsViewModel) =
        viewModel.cards.value.filterIsInstance<CardSelectionItem.NormalItem>().associate { it.cardId.value to it.cardViewState }

    @Test
    fun lockedCardIsListedAsLockedByTheUser() {
        val repository = CardControlRepository(cards, trampolineSchedulers)
        val viewModel = viewModel(repository)
        assertNotEquals(CardViewState.TEMPORARY_BLOCKED_BY_USER, states(viewModel)["card-credit-1"])

        // The lock toggle of the card control page: the category "all" is set on the card.
        val card = Id("card-credit-1")
        val controls = repository.updateCategoryControls(card, listOf(CategoryControl.ALL)).blockingGet()
        repository.setCategoryControls(card, controls)

        assertEquals(listOf("all"), server.store.getAsJsonObject("cardCategoryControls").getAsJsonArray("card-credit-1").map { it.asString })
        assertEquals(CardViewState.TEMPORARY_BLOCKED_BY_USER, states(viewModel)["card-credit-1"])
    }
}
