/*
 * Stand-in server endpoints of the postbox area (the document storage service): the messages of
 * the postbox, marking one read or unread, the documents with their type, card and person filters,
 * sort and limit, and a document either as its JSON:API resource or, asked for application/pdf, as
 * a small PDF made from its record. A message and its document share one id: the app opens a
 * message's document by the message's id.
 */
package stubs.server

import com.google.gson.JsonObject

internal fun BankServer.postboxEndpoints() {
    seed("postbox.json")
    // The app reaches the service under "<base>/documentstorage/"; the prefix and a doubled slash
    // are optional here.
    val d = "/+(?:documentstorage/+)?"

    route("GET", "${d}messages") { _, _ ->
        json(mapOf("data" to records("postboxMessages").entrySet().map { (id, m) -> message(id, m.asJsonObject) }))
    }
    route("PATCH", "${d}messages/([^/]+)") { req, m ->
        val id = m.groupValues[1]
        val message = records("postboxMessages").getAsJsonObject(id) ?: return@route error(404, "No message $id")
        val attributes = req.json.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("data")?.getAsJsonObject("attributes")
            ?: return@route error(400, "No attributes")
        attributes.get("isClientRead")?.takeUnless { it.isJsonNull }?.let { message.add("isClientRead", it) }
        json(mapOf("data" to message(id, message)))
    }
    route("GET", "${d}documents") { req, _ ->
        val documents = records("postboxDocuments").entrySet().filter { (_, r) ->
            val doc = r.asJsonObject
            (req.query["filter[documentType.name]"]?.let { it == doc.getAsJsonObject("documentType")["name"].asString } ?: true) &&
                (req.query["filter[metadata.cardId]"]?.let { it == text(doc, "cardId") } ?: true) &&
                (req.query["filter[metadata.persNr]"]?.let { it == text(doc, "persNr") } ?: true)
        }.let { list ->
            when (req.query["sort"]) {
                "creationDate" -> list.sortedBy { text(it.value.asJsonObject, "creationDate") }
                "-creationDate" -> list.sortedByDescending { text(it.value.asJsonObject, "creationDate") }
                else -> list
            }
        }.let { list -> req.query["page[limit]"]?.toIntOrNull()?.let { list.take(it) } ?: list }
        json(mapOf("data" to documents.map { (id, doc) -> document(id, doc.asJsonObject) }))
    }
    route("GET", "${d}documents/([^/]+)") { req, m ->
        val id = m.groupValues[1]
        val doc = records("postboxDocuments").getAsJsonObject(id) ?: return@route error(404, "No document $id")
        if (req.headers["accept"]?.contains("application/pdf") == true) {
            BankServer.Response(200, pdf(text(doc, "fileName") ?: id), "application/pdf")
        } else {
            json(mapOf("data" to document(id, doc)))
        }
    }
}

private fun BankServer.records(name: String): JsonObject =
    store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }

private fun text(record: JsonObject, field: String): String? =
    record.get(field)?.takeUnless { it.isJsonNull }?.asString

private fun message(id: String, message: JsonObject) = mapOf(
    "id" to id,
    "type" to "message",
    "attributes" to JsonObject().apply {
        listOf("subject", "creationDate", "isClientRead", "documentType").forEach { add(it, message.get(it)) }
    },
    "relationships" to mapOf("document" to mapOf("data" to mapOf("id" to text(message, "documentId"), "type" to "document")))
)

private fun document(id: String, doc: JsonObject) = mapOf(
    "id" to id,
    "type" to "document",
    "attributes" to JsonObject().apply {
        listOf("fileName", "contentType", "documentType", "creationDate").forEach { add(it, doc.get(it)) }
    },
    "relationships" to mapOf("message" to mapOf("data" to mapOf("id" to text(doc, "messageId"), "type" to "message")))
)

/** A one-page PDF that shows [lines] of text, with a correct cross-reference table (also the consent documents' and the broker's cost information). */
internal fun pdf(vararg lines: String): String {
    val stream = lines.mapIndexed { i, line ->
        val text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").filter { it.code in 32..126 }
        "BT /F1 12 Tf 50 ${790 - 20 * i} Td ($text) Tj ET"
    }.joinToString("\n")
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body ->
        out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") }
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString()
}
