package app.network4

import android.net.ConnectivityManager
import app.config.AppConfig
import com.solvevia.banking.base.network.NoNetworkException
import io.reactivex.rxjava3.core.Completable
import java.net.HttpURLConnection
import java.net.URL

class NetworkChecker(
    private val connectivityManager: ConnectivityManager?,
    private val appConfig: AppConfig,
) {

    /**
     * Connects to the configured URL over the active network; fails with [NoNetworkException] when there is none.
     */
    fun checkConnection(): Completable = Completable.fromCallable {
        // Fails with NoNetworkException only when there is no manager or no active network. Errors
        // thrown by connect() propagate as they are.
        connectivityManager?.activeNetwork?.openConnection(URL(appConfig.cdaUrl))?.let { connection ->
            try {
                connection.connect()
            } finally {
                (connection as? HttpURLConnection)?.disconnect()
            }
        } ?: throw NoNetworkException()
    }

}
