/*
 * Stand-in for the bank's server, which can't be had here: a small HTTP server on loopback that
 * answers the requests the app sends from an in-memory store seeded from the data files of stubs/server/data, and does
 * the real work on it. Each area adds its endpoints in a file of its own beside this one (an
 * extension function that calls [seed] with its data file and [route] for each endpoint) and calls
 * it from the init block.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.Executors

class BankServer(private val port: Int) {

    /** The bank's data: one JSON object a collection name, each holding objects by id. */
    val store = JsonObject()

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    init {
        // Each area's endpoints register here.
        // MFA first: its routes answer the MFA methods path that the sign-in endpoints also serve.
        mfaEndpoints()
        loginEndpoints()
        transfersEndpoints()
        ordersEndpoints()
        accountsEndpoints()
        coreEndpoints()
        consentEndpoints()
        postboxEndpoints()
        depositEndpoints()
        cardsEndpoints()
        profileEndpoints()
        chargebackEndpoints()
        productsEndpoints()
        agentEndpoints()
        contentEndpoints()
        brokerEndpoints()
    }

    /** Adds the collections of the data file [name] (in stubs/server/data) to the store. */
    fun seed(name: String) {
        val data = JsonParser.parseReader(BankServer::class.java.getResourceAsStream("/$name")!!.reader()).asJsonObject
        data.entrySet().forEach { (key, value) -> store.add(key, value.deepCopy()) }
    }

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val body: String,
        /** Header names in lower case. */
        val headers: Map<String, String> = emptyMap(),
    ) {
        val json: JsonElement get() = JsonParser.parseString(body.ifEmpty { "null" })
    }

    class Response(val status: Int, val body: String = "", val contentType: String = "application/json")

    private class Route(val method: String, val path: Regex, val handler: (Request, MatchResult) -> Response)

    fun route(method: String, path: String, handler: (Request, MatchResult) -> Response) {
        routes += Route(method, Regex(path), handler)
    }

    fun json(value: Any?, status: Int = 200) = Response(status, gson.toJson(value))

    fun error(status: Int, message: String) =
        json(mapOf("errors" to listOf(mapOf("status" to status.toString(), "detail" to message))), status)

    @Synchronized
    fun start(): BankServer {
        if (server == null) {
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
                executor = Executors.newFixedThreadPool(4)
                createContext("/") { exchange -> exchange.use(::handle) }
                start()
            }
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val uri: URI = exchange.requestURI
        val request = Request(
            exchange.requestMethod,
            uri.path,
            uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (key, value) = (it.split('=', limit = 2) + "")
                java.net.URLDecoder.decode(key, "UTF-8") to java.net.URLDecoder.decode(value, "UTF-8")
            },
            exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            exchange.requestHeaders.entries.associate { (key, values) -> key.lowercase() to values.first() },
        )
        val response = synchronized(store) {
            routes.firstNotNullOfOrNull { route ->
                route.path.matchEntire(request.path)
                    ?.takeIf { route.method == request.method }
                    ?.let { route.handler(request, it) }
            } ?: error(404, "No endpoint ${request.method} ${request.path}")
        }
        val bytes = response.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        val gson = Gson()

        /** Runs the server on its own, on the port given or 8765. */
        @JvmStatic
        fun main(args: Array<String>) {
            BankServer(args.firstOrNull()?.toInt() ?: 8765).start()
        }
    }
}
