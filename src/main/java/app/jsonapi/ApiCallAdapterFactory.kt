/*
 * Chooses a Retrofit response converter for types wrapped in the ResponseDocument class. It
 * inspects the first type argument to pick the collection or the single converter, and both are
 * built on the injected m_2 instance. Any other type gets null, so Retrofit moves on to later
 * factories.
 */
package app.jsonapi

import com.undabot.izzy.parser.Izzy as m_2
import converter.CollectionResponseConverter
import converter.SingleResponseConverter
import com.undabot.izzy.models.JsonDocument as ResponseDocument
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import reflection.getRawType
import reflection.isCollectionType
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter factory to handle wrapped API responses from JsonApi.
 */
class ApiCallAdapterFactory(
    private val izzy: m_2
) : Converter.Factory() {

    /**
     * Raw class of the wrapper, computed once from a throwaway instance; isWrapperType compares
     * each requested type's raw type against it, so type arguments play no part in that test.
     */
    private val wrapperClass = ResponseDocument<Any>()::class.java.getRawType()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null for UNKNOWN is how a Converter.Factory declines a type.
        return when (resolveKind(type)) {
            ResponseKind.COLLECTION -> CollectionResponseConverter(izzy)
            ResponseKind.SINGLE -> SingleResponseConverter(izzy)
            ResponseKind.UNKNOWN -> null
        }
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return null
    }

    private fun resolveKind(type: Type): ResponseKind {
        return if (isWrapperType(type)) {
            // For ResponseDocument<List<X>> the argument List<X> counts as a collection and gives
            // COLLECTION; ResponseDocument<X> gives SINGLE.
            val wrappedType = (type as ParameterizedType).actualTypeArguments[0]
            if (wrappedType.isCollectionType()) {
                ResponseKind.COLLECTION
            } else {
                ResponseKind.SINGLE
            }
        } else {
            ResponseKind.UNKNOWN
        }
    }

    private fun isWrapperType(type: Type): Boolean {
        val wrapper = type.getRawType()
        return wrapper == wrapperClass
    }

    enum class ResponseKind {
        COLLECTION,
        SINGLE,
        UNKNOWN
    }
}
