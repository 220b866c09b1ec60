package orders

import app.banking.cache.UserProductTypesRepository
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.scheduling.SchedulerProvider
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import java.time.Duration
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import stubs.server.trampolineSchedulers

/**
 * What the session's product store needs beyond the app's modules, which register the product
 * caches of the user session: the test's schedulers and the broker module's formatter (not yet in
 * the build).
 */
val sessionProducts = module {
    factory<SchedulerProvider> { trampolineSchedulers }
    factory { PerformanceFormatter(AmountFormatter()) }
    scope(named("USER_SESSION")) {
        // Its request runs under a 5 s timeout, whose timer would block a trampoline scheduler.
        scoped { UserProductTypesRepository(get(), backgroundSchedulers) }
    }
}

private val backgroundSchedulers = object : SchedulerProvider by trampolineSchedulers {
    override val ioScheduler = Schedulers.io()
}

/** Waits until [done] holds, as the session's products arrive from a background thread and the view models' delayed steps run. */
fun awaitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // [done] runs once a turn: a condition that clicks must not click again once it holds.
    var held = done()
    while (!held && System.currentTimeMillis() < end) {
        // Advances the main looper's clock too, so the view models' delayed main-thread work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
        held = done()
    }
    assertTrue(held)
}

/** [awaitUntil] on a Compose screen: nothing draws here, so its lazy lists are laid out on each turn, as a drawn frame would. */
fun Fragment.awaitLaidOut(done: () -> Boolean) {
    val root = (requireView() as ComposeView).getChildAt(0) as ViewRootForTest
    awaitUntil { root.measureAndLayoutForTest(); done() }
}

/** The app's navigation [graph], started with [args] in a host on a started activity, for the user session. */
fun sessionGraphHost(graph: Int, args: Bundle? = null, activityClass: Class<out FragmentActivity> = FragmentActivity::class.java): NavHostFragment {
    loadKoinModules(sessionProducts)
    GlobalContext.get().getOrCreateScope("USER_SESSION", named("USER_SESSION"))
    val activity = Robolectric.buildActivity(activityClass).setup().get()
    val host = NavHostFragment.create(graph, args)
    activity.supportFragmentManager.commitNow { add(android.R.id.content, host) }
    return host
}

/** The screen the host shows now. */
val NavHostFragment.screen get() = childFragmentManager.fragments.last()
