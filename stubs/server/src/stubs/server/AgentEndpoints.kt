/*
 * Stand-in server endpoints of the digital agent: the access check, suggestions picked from the
 * agent's topics by the words typed, the conversations of a session, feedback on an answer,
 * events, a summary of a session, and the streamed answer to a question (text/event-stream),
 * which it builds from the topic that best matches the question and keeps in the session.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.ZonedDateTime
import java.util.UUID

internal fun BankServer.agentEndpoints() {
    seed("agent.json")
    // The app reaches the agent under "<base>/digital-agent/"; the prefix is optional here.
    val a = "/+(?:digital-agent/+)?"

    route("GET", "${a}access-request") { _, _ ->
        json(mapOf("data" to mapOf("id" to "access", "type" to "accessRequest", "attributes" to agent("agentAccess")["access"])))
    }

    route("GET", "${a}suggestions") { req, _ ->
        val query = req.query["query"] ?: return@route error(400, "No query")
        val words = words(query)
        val suggestions = agent("agentTopics").entrySet()
            .map { (_, t) -> t.asJsonObject to score(t.asJsonObject, words, query) }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .map { it.first["question"].asString }
        json(mapOf("data" to mapOf("id" to query, "type" to "suggestions", "attributes" to mapOf("suggestions" to suggestions))))
    }

    route("GET", "${a}conversations/([^/]+)") { _, match ->
        val id = match.groupValues[1]
        val session = agent("agentSessions").getAsJsonObject(id) ?: return@route error(404, "No session $id")
        json(mapOf("data" to mapOf("id" to id, "type" to "conversations", "attributes" to mapOf(
            "messages" to session["messages"],
            "sessionExpirationDate" to session["expires"].asString,
            "nextMessageId" to session["messages"].asJsonArray.size(),
        ))))
    }

    route("POST", "${a}feedback") { req, _ ->
        val attributes = attributes(req) ?: return@route error(400, "No attributes")
        val responseId = attributes["responseId"]?.asString ?: return@route error(400, "No responseId")
        val vote = attributes["feedback"]?.takeIf { !it.isJsonNull }?.asString
        if (vote !in listOf(null, "upvoted", "downvoted", "none", "flagged")) return@route error(422, "Unknown vote $vote")
        val message = agent("agentSessions").entrySet().flatMap { (_, s) -> s.asJsonObject["messages"].asJsonArray }
            .map { it.asJsonObject }
            .firstOrNull { it["type"].asString == "ai-message" && it["messageId"].asString == responseId }
            ?: return@route error(404, "No answer $responseId")
        message.add("feedback", JsonObject().apply {
            addProperty("vote", vote)
            attributes["comment"]?.takeIf { !it.isJsonNull }?.let { addProperty("comment", it.asString) }
        })
        BankServer.Response(204)
    }

    route("POST", "${a}events") { req, _ ->
        val type = attributes(req)?.get("eventType")?.asString ?: return@route error(400, "No eventType")
        if (type !in listOf("AI_HELP", "LEGACY_HELP")) return@route error(422, "Unknown event $type")
        val events = agent("agentEvents")
        events.add((events.size() + 1).toString(), JsonObject().apply {
            addProperty("eventType", type)
            addProperty("at", ZonedDateTime.now().toString())
        })
        BankServer.Response(204)
    }

    route("POST", "${a}summary") { req, _ ->
        val id = attributes(req)?.get("sessionId")?.asString ?: return@route error(400, "No sessionId")
        val session = agent("agentSessions").getAsJsonObject(id) ?: return@route error(404, "No session $id")
        val questions = session["messages"].asJsonArray.map { it.asJsonObject }
            .filter { it["type"].asString == "user-message" }.map { it["content"].asString }
        json(mapOf("data" to mapOf("id" to id, "type" to "summary", "attributes" to mapOf(
            "summary" to questions.joinToString("; ", prefix = "${questions.size} Fragen: ")
        ))))
    }

    route("POST", "${a}user-query") { req, _ ->
        val body = req.json.takeIf { it.isJsonObject }?.asJsonObject ?: return@route error(400, "No body")
        val message = body["message"]?.asString?.trim().orEmpty()
        if (message.isEmpty()) return@route error(422, "Empty message")
        val sessions = agent("agentSessions")
        val now = ZonedDateTime.now()
        // An unknown or expired session starts a new one.
        val sessionId = body["sessionId"]?.takeIf { !it.isJsonNull }?.asString
            ?.takeIf { id -> sessions.getAsJsonObject(id)?.let { ZonedDateTime.parse(it["expires"].asString).isAfter(now) } == true }
            ?: UUID.randomUUID().toString().also { id ->
                sessions.add(id, JsonObject().apply { add("messages", JsonArray()) })
            }
        val session = sessions.getAsJsonObject(sessionId)
        val expires = now.plusMinutes(10).toString()
        session.addProperty("expires", expires)
        val messages = session["messages"].asJsonArray
        messages.add(message(messages.size(), "user-message", message))

        val words = words(message)
        val topic = agent("agentTopics").entrySet().map { it.value.asJsonObject }
            .maxByOrNull { score(it, words, message) }?.takeIf { score(it, words, message) > 0 }
        val answer = topic?.get("answer")?.asString
            ?: "Dazu habe ich leider keine Antwort. Bitte formulieren Sie Ihre Frage anders oder wenden Sie sich an den Kundenservice."
        val answerMessage = message(messages.size(), "ai-message", answer)
        val responseId = answerMessage["messageId"].asString
        messages.add(answerMessage)

        val events = mutableListOf(
            event("agentResponseHeader", responseId, mapOf("sessionId" to sessionId, "sessionExpiryDate" to expires)),
            event("agentResponseStatus", responseId, mapOf("status" to "searching")),
        )
        // The answer goes out in pieces of a few words, each appended to the ones before.
        answer.split(" ").chunked(4).forEachIndexed { i, piece ->
            events += event("agentResponseChunk", responseId, mapOf("delta" to (if (i == 0) "" else " ") + piece.joinToString(" ")))
        }
        topic?.get("action")?.asString?.let { action ->
            messages.add(message(messages.size(), "ai-action", null).apply { add("action", JsonObject().apply { addProperty("type", action) }) })
            events += event("agentResponseAction", responseId, mapOf("action" to mapOf("type" to action)))
        }
        events += event("agentResponseTrailer", responseId, emptyMap<String, Any>())
        BankServer.Response(200, events.joinToString("") { "data: $it\n\n" }, "text/event-stream")
    }
}

private fun BankServer.agent(name: String): JsonObject =
    store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }

private fun BankServer.attributes(req: BankServer.Request): JsonObject? =
    req.json.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("data")?.getAsJsonObject("attributes")

private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 }.toSet()

/** How many of the topic's keywords the text holds (whole words, or begun by a typed word), and one more when the question begins with the text. */
private fun score(topic: JsonObject, words: Set<String>, text: String): Int =
    topic["keywords"].asJsonArray.map { it.asString }.count { keyword -> keyword in words || words.any { keyword.startsWith(it) } } +
        (if (topic["question"].asString.lowercase().startsWith(text.lowercase().trim())) 1 else 0)

private fun message(index: Int, type: String, content: String?) = JsonObject().apply {
    addProperty("type", type)
    addProperty("messageId", "msg-$index-${UUID.randomUUID().toString().take(8)}")
    content?.let { addProperty("content", it) }
    addProperty("timestamp", ZonedDateTime.now().toString())
}

private fun event(type: String, id: String, attributes: Map<String, Any>) =
    BankServer.gson.toJson(mapOf("data" to mapOf("type" to type, "id" to id, "attributes" to attributes)))
