/*
 * Gson deserializer that picks a concrete ErrorResponse subclass according to which top-level key
 * the JSON object holds. It then lets the deserialization context parse the object into that
 * class.
 */
package app.network.errors

import com.solvevia.banking.api.base.internal.model.ErrorResponse
import com.solvevia.banking.api.base.internal.model.JsonApiErrorResponse
import com.solvevia.banking.api.base.internal.model.SimpleErrorResponse
import com.solvevia.banking.api.base.internal.model.StatusErrorResponse
import com.solvevia.banking.api.base.internal.model.Wso2ErrorResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Gson de-serializer which is able to deserialize different fields of error/ fault responses.
 */
internal class ErrorResponseDeserializer : JsonDeserializer<ErrorResponse> {

    private fun resolveErrorResponse(
        json: JsonObject,
        context: JsonDeserializationContext?
    ): ErrorResponse? {
        // Keys are tested in order and the first match wins, so a body with both "error" and
        // "error_description" becomes a SimpleErrorResponse.
        val class4Deserialization = when {
            json.has("error_description") -> SimpleErrorResponse::class.java
            json.has("error") -> StatusErrorResponse::class.java
            json.has("fault") -> Wso2ErrorResponse::class.java
            json.has("errors") -> JsonApiErrorResponse::class.java
            else -> null
        }

        // JSON with none of the four keys, or a missing context, gives null instead of throwing.
        return if (class4Deserialization != null && context != null) {
            context.deserialize<ErrorResponse>(json, class4Deserialization)
        } else {
            null
        }
    }

    /**
     * A null element yields null without inspecting anything.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ErrorResponse? =
        json?.let {
            // asJsonObject throws for arrays and primitives rather than returning null.
            val jsonObject = json.asJsonObject
            jsonObject?.let {
                resolveErrorResponse(jsonObject, context)
            }
        }
}
