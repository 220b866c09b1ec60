/*
 * Reads the body into a JsonApiData envelope with the delegate and returns only its data; a null
 * delegate or envelope yields null.
 */
package app.jsonapi

import com.solvevia.banking.api.base.model.JsonApiData
import okhttp3.ResponseBody
import retrofit2.Converter

internal class JsonApiResponseConverter<T>(
    private val delegate: Converter<ResponseBody, JsonApiData<T>>?
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T? {
        return delegate?.convert(value)?.data
    }
}
