package stubs.server

import android.net.Uri
import app.coreapi.HttpServices
import app.dispatch.DispatcherProvider
import app.scheduling.SchedulerProvider
import com.google.gson.GsonBuilder
import com.solvevia.banking.R
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/* Test helpers shared by the tests: what the app's factories take, running on the test's own thread. */

/** The HttpServices that the app's API factories take, plain HTTP to the stand-in server. */
fun testHttpServices(callAdapterFactory: CallAdapter.Factory = RxJava3CallAdapterFactory.create()): HttpServices {
    val adapter = callAdapterFactory
    return object : HttpServices {
        override val httpClient = OkHttpClient()
        override val callAdapterFactory: CallAdapter.Factory = adapter
        override val gson = GsonBuilder()
        override val converterFactory: Retrofit get() = throw UnsupportedOperationException()
    }
}

val trampolineSchedulers = object : SchedulerProvider {
    override val ioScheduler = Schedulers.trampoline()
    override val mainThreadScheduler = Schedulers.trampoline()
    override val computationScheduler = Schedulers.trampoline()
}

val unconfinedDispatchers = object : DispatcherProvider {
    override val main = Dispatchers.Unconfined
    override val io = Dispatchers.Unconfined
    override val default = Dispatchers.Unconfined
}

/** The stand-in server, started on the port of the app's base-URL setting (bank_server_base_url). */
fun appBankServer(): BankServer =
    BankServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port).start()
