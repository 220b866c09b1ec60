/*
 * Chooses which key-figures subtype a JSON object is decoded into by looking for marker fields,
 * then hands the object to the Gson context to decode it. Stock markers are checked first, then
 * the ETF marker replicationMethod, and then the fund markers. An object that matches none of them
 * yields null.
 */
package app.broker2

import com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures.ETFResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures.FundResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures.KeyFiguresResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures.StockResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class KeyFiguresResponseDeserializer: JsonDeserializer<KeyFiguresResponse> {
	private fun JsonObject.hasAnyKey(vararg members: String) = members.any { this.has(it) }

	override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): KeyFiguresResponse? = when {
		json == null -> throw IllegalStateException("cannot parse json as KeyFiguresResponse")
		// Order decides ties: an object that has both a stock marker and replicationMethod becomes
		// a StockResponse. A null context makes the result null, and a non-object element makes
		// asJsonObject throw.
		json.asJsonObject.hasAnyKey("analystRecommendations", "dividends", "priceEarningsRatio", "marketCap") -> context?.deserialize<StockResponse>(json.asJsonObject, StockResponse::class.java)
		json.asJsonObject.has("replicationMethod") -> context?.deserialize<ETFResponse>(json.asJsonObject, ETFResponse::class.java)
		// Fund markers are checked last, so an ETF payload that also carries fields such as issuer
		// or size still becomes an ETFResponse.
		json.asJsonObject.hasAnyKey("mainAssetDistribution", "mainRegionDistribution", "mainIndustryDistribution", "distributionFrequency", "totalExpenseRatio", "size", "domicile", "currencyCode", "issuer") -> context?.deserialize<FundResponse>(json.asJsonObject, FundResponse::class.java)
		else -> null
	}
}
