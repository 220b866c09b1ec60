/*
 * Builds Retrofit clients for four broker base URLs that share one HTTP client, one call adapter
 * and one converter chain. A configuration listing the JSON API response model classes feeds a
 * parser together with a Gson instance, and that parser feeds the Izzy converter factory handed to
 * the local JsonApiConverterFactory. Each client is created on first access to its property and
 * reused afterwards, so a base URL from brokerApiConfig is read only when its client is first
 * needed.
 */
package app.broker.retrofit

import app.broker.BrokerApiConfig
import app.broker2.KeyFiguresResponseDeserializer
import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.AccountResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.AutomaticInvestmentPlanInstructionResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.AutomaticInvestmentPlanValidationResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.ExAnteAutomaticInvestmentPlanResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.ExAnteResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.InstrumentDetailsResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.ListingsResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.MarketResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderInitiationResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderInstructionResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderInstructionStatusResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.OrderResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.PortfolioResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.QuoteResponse
import com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures.KeyFiguresResponse
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.HistoricPriceDataResponse
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.RegulatoryDocumentsResponse
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.SearchResultGroupResponse
import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.AutomaticInvestmentPlanResponse
import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.OrderBookEntryResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.InstrumentResponse
import com.undabot.izzy.parser.GsonParser as l_2
import com.undabot.izzy.parser.Izzy as m_2
import com.undabot.izzy.parser.IzzyConfiguration as n_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the Retrofit instances for the broker API base URLs.
 */
internal class BrokerRetrofitProvider(
  private val httpServices: HttpServices,
  private val brokerApiConfig: BrokerApiConfig,
) {

  /**
   * Configuration built from the full set of response model classes that this provider's JSON API
   * parsing is set up with. InstrumentResponse comes from a shared model package, and the rest
   * come from the broker, market data and order book packages.
   */
  private val modelTypeFactory = n_2(
    arrayOf(
      AccountResponse::class.java,
      QuoteResponse::class.java,
      InstrumentResponse::class.java,
      ListingsResponse::class.java,
      MarketResponse::class.java,
      OrderInitiationResponse::class.java,
      OrderInstructionResponse::class.java,
      OrderInstructionStatusResponse::class.java,
      OrderResponse::class.java,
      ExAnteResponse::class.java,
      ExAnteAutomaticInvestmentPlanResponse::class.java,
      RegulatoryDocumentsResponse::class.java,
      HistoricPriceDataResponse::class.java,
      SearchResultGroupResponse::class.java,
      OrderBookEntryResponse::class.java,
      AutomaticInvestmentPlanResponse::class.java,
      AutomaticInvestmentPlanValidationResponse::class.java,
      InstrumentDetailsResponse::class.java,
      AutomaticInvestmentPlanInstructionResponse::class.java,
      PortfolioResponse::class.java,
    ),
  )

  /**
   * Parser that pairs modelTypeFactory with a Gson instance created from the httpServices.gson
   * builder, which gets one extra type adapter registered before create() is called.
   */
  private val jsonConverter =
    l_2(
      modelTypeFactory,
      // KeyFiguresResponse is parsed with its own deserializer
      httpServices.gson
        .registerTypeAdapter(
          KeyFiguresResponse::class.java,
          KeyFiguresResponseDeserializer(),
        ).create(),
    )

  /**
   * Built once and shared by all four Retrofit instances, so every client parses JSON API
   * documents with the same model configuration and Gson setup.
   */
  private val izzyConverterFactory = m_2(jsonConverter)

  /**
   * Created on first access from baseUrlBroker. Kotlin's lazy is synchronized by default, so
   * concurrent first reads still yield a single instance.
   */
  val primaryRetrofit by lazy {
    createRetrofit(brokerApiConfig.baseUrlBroker)
  }

  val secondaryRetrofit: Retrofit by lazy {
    createRetrofit(brokerApiConfig.baseUrlMarketData)
  }

  /**
   * Order book client, built lazily in the same way from baseUrlOrderBook.
   */
  val tertiaryRetrofit by lazy {
    createRetrofit(brokerApiConfig.baseUrlOrderBook)
  }

  /**
   * Customer client, built lazily in the same way from baseUrlBrokerCustomer.
   */
  val quaternaryRetrofit by lazy {
    createRetrofit(brokerApiConfig.baseUrlBrokerCustomer)
  }

  /**
   * Retrofit asks converter factories in the order they were added and uses the first one that
   * returns a converter. Here the app.jsonapi factory goes first, then the local
   * JsonApiConverterFactory, then Gson last for whatever both decline. GsonConverterFactory
   * accepts any type, so moving it earlier would shadow the JSON API factories. Retrofit also
   * rejects a baseUrl that does not end in a slash.
   */
  private fun createRetrofit(baseUrl: String): Retrofit {
    return Retrofit.Builder().baseUrl(baseUrl).client(httpServices.httpClient)
      .addCallAdapterFactory(httpServices.callAdapterFactory)
      .addConverterFactory(JsonApiConverterFactory())
      .addConverterFactory(app.broker.retrofit.JsonApiConverterFactory(izzyConverterFactory))
      .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create())).build()
  }
}
