package statements.pdf.di

import coil3.network.NetworkClient as h_2
import coil3.network.NetworkFetcher as l_2
import coil3.network.okhttp.asNetworkClient
import Xo.j_2
import okhttp3.OkHttpClient as E_2
import okhttp3.Call as e_2

/**
 * Creates a factory that builds its default instance on demand.
 */
@j_2
internal fun provideBuilder(): l_2.Factory{
    // defaultRenderer is passed as a lambda rather than called here, so each run of it builds a
    // new E_2.
    return l_2.Factory({ defaultRenderer() })
}

/**
 * Default factory method, backed by a freshly created client.
 */
private fun defaultRenderer(): h_2 = createRenderer(E_2())

fun createRenderer(builder: e_2.Factory): h_2 {
    return builder.asNetworkClient()
}
