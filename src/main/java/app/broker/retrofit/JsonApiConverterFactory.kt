/*
 * Routes Retrofit request and response bodies to Izzy-based converters according to their declared
 * Java type. A response is handled only when it is declared as the JsonDocument wrapper, and the
 * wrapper's type argument chooses the collection or the single converter. Every other response
 * type is left to later factories. Request bodies are claimed for every type except JsonApiData,
 * and string conversion is always declined.
 */
package app.broker.retrofit

import com.solvevia.banking.api.base.model.JsonApiData
import com.undabot.izzy.parser.Izzy as m_2
import converter.CollectionRequestBodyConverter
import converter.CollectionResponseConverter as CollectionResponseBodyConverter
import converter.SingleRequestBodyConverter
import converter.SingleResponseConverter as SingleResponseBodyConverter
import com.undabot.izzy.models.JsonDocument as JsonApiDocument
import okhttp3.RequestBody
import okhttp3.ResponseBody
import reflection.getRawType
import reflection.isCollectionType as isCollection
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * [Converter.Factory] that works with our JSON API.
 */
internal class JsonApiConverterFactory(private val izzy: m_2) : Converter.Factory() {
    /**
     * Raw class of the JsonDocument wrapper, taken from an instance because its type argument is
     * erased at runtime. Each declared type's raw type is compared against it.
     */
    private val wrapperType = JsonApiDocument<Any>()::class.java.getRawType()

    enum class ResultKind { COLLECTION, SINGLE, UNKNOWN }

    /**
     * Example: JsonDocument<List<OrderResponse>> gives COLLECTION, JsonDocument<OrderResponse>
     * gives SINGLE, and a bare OrderResponse gives UNKNOWN.
     */
    private fun resolveResultKind(requestType: Type): ResultKind = if (isWrapperType(requestType)) {
        // Expects a matched wrapper to be declared with a type argument, and only the first
        // argument is inspected.
        val genericType = (requestType as ParameterizedType).actualTypeArguments[0]
        if (isCollection(genericType)) ResultKind.COLLECTION else ResultKind.SINGLE
    } else {
        ResultKind.UNKNOWN
    }

    private fun isWrapperType(requestType: Type): Boolean =
        requestType.getRawType() == wrapperType

    private fun isCollection(requestType: Type): Boolean =
        requestType.isCollection()

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Returning null makes Retrofit try the next factory for JsonApiData bodies.
        if (type.getRawType() == JsonApiData::class.java) {
            return null
        }

        // Checks the declared body type itself rather than a wrapper's type argument.
        return when {
            isCollection(type) -> CollectionRequestBodyConverter(izzy)
            else -> SingleRequestBodyConverter(izzy)
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return when (resolveResultKind(type)) {
            ResultKind.COLLECTION -> CollectionResponseBodyConverter(izzy)
            ResultKind.SINGLE -> SingleResponseBodyConverter(izzy)
            // Null passes a non-wrapper response on to the next factory in the chain, such as the
            // Gson one.
            ResultKind.UNKNOWN -> null
        }
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? = null
}
