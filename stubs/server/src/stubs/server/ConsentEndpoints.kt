/*
 * Stand-in server endpoints of the consent area (the terms-consent service): the open consent
 * requests of a portfolio as a JSON:API document with their terms releases included, whose
 * documents' PDFs it serves at their absolute addresses, and confirming one or several requests,
 * which closes them so they are no longer listed.
 */
package stubs.server

import com.google.gson.JsonObject
import java.net.URI
import java.time.OffsetDateTime

internal fun BankServer.consentEndpoints() {
    seed("consent.json")
    // The app reaches the service under "<base>/terms-consent/"; the prefix and a doubled slash
    // are optional here.
    val c = "/+(?:terms-consent/+)?"

    route("GET", "${c}consent-requests") { req, _ ->
        val portfolio = req.query["filter[portfolio]"]
        val releases = collection("termsReleases")
        val open = collection("consentRequests").entrySet().filter { (_, r) ->
            val request = r.asJsonObject
            request["status"].asString == "open" && (portfolio == null || request["portfolio"].asString == portfolio)
        }
        // The data holds each document's address relative to the service; the app loads the
        // address as listed, so it is listed in full, on the host the app reached the service by.
        val service = URI("http://${req.headers["host"]}/terms-consent/")
        val releaseIds = open.flatMap { (_, r) -> r.asJsonObject["termsReleases"].asJsonArray.map { it.asString } }.distinct()
        json(mapOf(
            "data" to open.map { (id, r) ->
                val request = r.asJsonObject
                mapOf(
                    "id" to id,
                    "type" to request["type"].asString,
                    "attributes" to mapOf("products" to request["products"]),
                    "relationships" to mapOf("termsReleases" to mapOf("data" to request["termsReleases"].asJsonArray.map {
                        mapOf("type" to "termsRelease", "id" to it.asString)
                    }))
                )
            },
            "included" to releaseIds.mapNotNull { id ->
                releases.getAsJsonObject(id)?.let { release ->
                    val attributes = release.deepCopy().apply {
                        getAsJsonArray("documents").forEach { document ->
                            document.asJsonObject.addProperty("pdfUri", service.resolve(document.asJsonObject["pdfUri"].asString).toString())
                        }
                    }
                    mapOf("id" to id, "type" to "termsRelease", "attributes" to attributes)
                }
            }
        ))
    }

    // A document of the terms releases as its PDF, which shows its title.
    route("GET", "/+terms-consent/+(documents/.+)") { _, m ->
        val document = collection("termsReleases").entrySet()
            .flatMap { (_, release) -> release.asJsonObject.getAsJsonArray("documents").map { it.asJsonObject } }
            .firstOrNull { it["pdfUri"].asString == m.groupValues[1] }
            ?: return@route error(404, "No document ${m.groupValues[1]}")
        BankServer.Response(200, pdf(document["title"].asString), "application/pdf")
    }

    route("POST", "${c}consents") { req, _ ->
        val data = req.json.takeIf { it.isJsonObject }?.asJsonObject?.get("data") ?: return@route error(400, "No data")
        val entries = if (data.isJsonArray) data.asJsonArray.toList() else listOf(data)
        val ids = entries.map { it.asJsonObject.getAsJsonObject("attributes")?.get("id")?.asString }
        val requests = collection("consentRequests")
        ids.forEach { id ->
            val request = id?.let { requests.getAsJsonObject(it) } ?: return@route error(404, "No consent request $id")
            if (request["status"].asString != "open") return@route error(409, "Consent request $id is already confirmed")
        }
        val confirmations = ids.map { id ->
            requests.getAsJsonObject(id).addProperty("status", "confirmed")
            val confirmation = JsonObject().apply {
                addProperty("id", id)
                addProperty("status", "confirmed")
                addProperty("confirmedAt", OffsetDateTime.now().toString())
            }
            collection("consentConfirmations").add(id, confirmation)
            mapOf("id" to id, "type" to "consent", "attributes" to confirmation)
        }
        json(mapOf("data" to if (data.isJsonArray) confirmations else confirmations.first()), 201)
    }
}

private fun BankServer.collection(name: String): JsonObject =
    store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }
