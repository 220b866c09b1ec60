package converter

import com.undabot.izzy.parser.Izzy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

private val JSON_API = "application/vnd.api+json".toMediaType()

/**
 * Writes a list of resources as the primary data of a JSON:API request body.
 */
class CollectionRequestBodyConverter(private val izzy: Izzy) : Converter<List<Any>, RequestBody> {
    override fun convert(value: List<Any>): RequestBody = izzy.serializeItemCollection(value).toRequestBody(JSON_API)
}

/**
 * Writes one resource as the primary data of a JSON:API request body.
 */
class SingleRequestBodyConverter(private val izzy: Izzy) : Converter<Any, RequestBody> {
    override fun convert(value: Any): RequestBody = izzy.serializeItem(value).toRequestBody(JSON_API)
}
