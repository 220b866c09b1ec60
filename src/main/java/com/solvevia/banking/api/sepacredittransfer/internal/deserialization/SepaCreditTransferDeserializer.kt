/*
 * Picks the concrete SEPA credit transfer response class from the JSON type field, then hands the
 * same object back to the Gson context to deserialize as that class. The private TypeToken
 * subclasses keep the generic JsonApiModel type at runtime, so the context can build the right
 * model.
 */
package com.solvevia.banking.api.sepacredittransfer.internal.deserialization

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.sepacredittransfer.internal.model.RecurringSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.ScheduledSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SingleSepaCreditTransferResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Custom [JsonDeserializer] implementation that decides which implementation of
 * [SepaCreditTransferResponse] is deserialized, based on the type property of the data.
 */
internal class SepaCreditTransferDeserializer : JsonDeserializer<JsonApiModel<SepaCreditTransferResponse>> {

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): JsonApiModel<SepaCreditTransferResponse>? {
          // Gson may pass null, and this rejects it with IllegalArgumentException.
          requireNotNull(json) { "json is null" }

        val jsonObject = json.asJsonObject
        // A missing type member fails here instead of defaulting to a single transfer.
        require(jsonObject.has("type")) {
            String.format("cannot parse %s as SepaCreditTransferResponse", json)
        }
        // Throws if type is not a JSON primitive.
        val type = jsonObject["type"].asString

        // Any type other than the two named ones, including an unknown string, falls back to a
        // single transfer.
        val myType = when {
            type == "scheduledSepaCreditTransfer" -> ScheduledSepaCreditTransferType().type
            type == "recurringSepaCreditTransfer" -> RecurringSepaCreditTransferType().type
            else -> SingleSepaCreditTransferType().type
        }
        // With a null context the result is null.
        return context?.deserialize(json.asJsonObject, myType)
    }

    private class SingleSepaCreditTransferType : TypeToken<JsonApiModel<SingleSepaCreditTransferResponse>>()
    private class ScheduledSepaCreditTransferType : TypeToken<JsonApiModel<ScheduledSepaCreditTransferResponse>>()
    private class RecurringSepaCreditTransferType : TypeToken<JsonApiModel<RecurringSepaCreditTransferResponse>>()
}
