/*
 * Sends Retrofit request and response bodies whose types involve the JSON:API model classes
 * through a JsonApiData envelope. Each factory method builds the type JsonApiData<type> and asks
 * Retrofit for the next converter for that envelope. It wraps that converter so outgoing values
 * are boxed into the envelope and incoming envelopes are unboxed to their data. Types that match
 * none of the model classes get null and are left to later factories.
 */
package app.jsonapi

import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRelationshipModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JsonApiConverterFactory : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type.hasRawOrNestedType(JsonApiRequestModel::class.java)) {
            // Passing this makes Retrofit search only the factories after this one, so the lookup
            // cannot come back here and recurse.
            retrofit.nextRequestBodyConverter<JsonApiData<Any>>(
                this,
                TypeToken.getParameterized(
                    JsonApiData::class.java,
                    type
                ).type,
                annotations,
                methodAnnotations
            ).let {
                JsonApiRequestConverter<Any>(
                    it
                )
            }
        } else null

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (
            type.hasRawOrNestedType(JsonApiModel::class.java) ||
            type.hasRawOrNestedType(JsonApiRelationshipModel::class.java)
        ) {
            retrofit.nextResponseBodyConverter<JsonApiData<Any>>(
                this,
                TypeToken.getParameterized(
                    JsonApiData::class.java,
                    type
                ).type,
                annotations
            ).let {
                JsonApiResponseConverter<Any>(
                    it
                )
            }
        } else null
}

/**
 * True when the type is parameterized and either its raw type or the raw type of its first type
 * argument equals expectedType, checked only one level deep. For List<JsonApiModel<X>>, the outer
 * raw type List fails, but the argument's raw type matches, so the result is true. A non-generic
 * class returns false at once. A first argument that is missing or not parameterized also gives
 * false, because its raw type resolves to null.
 */
private fun Type.hasRawOrNestedType(expectedType: Type): Boolean {
    if (this !is ParameterizedType) return false

    // Check for raw type
    if (rawType != expectedType) {
        // Check for nested raw type
        (actualTypeArguments?.firstOrNull() as? ParameterizedType)?.rawType.apply {
            if (this != expectedType) {
                return false
            }
        }
    }

    return true
}
