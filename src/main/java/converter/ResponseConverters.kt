package converter

import com.undabot.izzy.models.JsonDocument
import com.undabot.izzy.parser.Izzy
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Reads a JSON:API response body whose primary data is a list of resources.
 */
class CollectionResponseConverter(private val izzy: Izzy) : Converter<ResponseBody, JsonDocument<List<Any>>> {
    override fun convert(value: ResponseBody): JsonDocument<List<Any>> =
        value.use { izzy.deserializeToCollection(it.string()) }
}

/**
 * Reads a JSON:API response body whose primary data is one resource.
 */
class SingleResponseConverter(private val izzy: Izzy) : Converter<ResponseBody, JsonDocument<Any>> {
    override fun convert(value: ResponseBody): JsonDocument<Any> =
        value.use { izzy.deserializeToDocument(it.string()) }
}
