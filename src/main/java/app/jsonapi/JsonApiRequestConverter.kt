/*
 * Boxes each outgoing value in a JsonApiData envelope and serializes it with the delegate; without
 * a delegate, convert returns null.
 */
package app.jsonapi

import com.solvevia.banking.api.base.model.JsonApiData
import okhttp3.RequestBody
import retrofit2.Converter

internal class JsonApiRequestConverter<T>(
    private val delegate: Converter<JsonApiData<T>, RequestBody>?
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody? {
        return delegate?.convert(JsonApiData(value))
    }
}
