package orders

import app.banking.cache.AccountRepository
import app.banking.cache.BrokerAccountCache
import app.banking.cache.CardCache
import app.banking.cache.ConfigurationRepository
import app.banking.cache.LoanRepository
import app.banking.cache.UserProductTypesRepository
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.cache.AccountCache
import app.cache.ConfigurationCache
import app.cache.LegacyAccountCache
import app.cache.LoanDataCache
import app.scheduling.SchedulerProvider
import android.os.Looper
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import stubs.server.trampolineSchedulers

/**
 * The product caches of the user session that the session's product store reads (no app module
 * registers them yet), on the API clients of the app's Koin modules, and the test's schedulers.
 */
val sessionProducts = module {
    factory<SchedulerProvider> { trampolineSchedulers }
    factory { PerformanceFormatter(AmountFormatter()) }
    scope(named("USER_SESSION")) {
        // Its request runs under a 5 s timeout, whose timer would block a trampoline scheduler.
        scoped { UserProductTypesRepository(get(), backgroundSchedulers) }
        scoped { AccountRepository(get(), AccountCache(), get()) }
        scoped { CardCache(get(), app.cache.CardCache(), get()) }
        scoped { BrokerAccountCache(get(), LegacyAccountCache(), get()) }
        scoped { LoanRepository(get(), LoanDataCache(), get()) }
        scoped { ConfigurationRepository(get(), get(), ConfigurationCache()) }
    }
}

private val backgroundSchedulers = object : SchedulerProvider by trampolineSchedulers {
    override val ioScheduler = Schedulers.io()
}

/** Waits until [done] holds, as the session's products arrive from a background thread. */
fun awaitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}
