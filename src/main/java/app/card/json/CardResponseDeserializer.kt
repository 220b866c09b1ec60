/*
 * Tells Gson which concrete card model to build for a CardResponse, judged by the shape of the
 * limit field, then lets the context parse the whole object as that model.
 */
package app.card.json

import com.solvevia.banking.api.card.internal.model.CardResponse
import com.solvevia.banking.api.card.internal.model.CreditCardResponse
import com.solvevia.banking.api.card.internal.model.DebitCardResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CardResponseDeserializer : JsonDeserializer<CardResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CardResponse? {
        // Null input throws IllegalStateException through error().
        if (json == null) {
            error("cannot parse $json as CardResponse")
        }
        val jsonObject = json.asJsonObject

        // A missing or null limit gives debit; a limit object with identifier gives debit, one
        // without gives credit.
        return if (jsonObject.has("limit") && !jsonObject["limit"].isJsonNull) {
            val clazz =
                if (jsonObject["limit"].asJsonObject.has("identifier")) DebitCardResponse::class.java else CreditCardResponse::class.java
            context?.deserialize(json.asJsonObject, clazz)
        } else {
            context?.deserialize(json.asJsonObject, DebitCardResponse::class.java)
        }
    }
}
