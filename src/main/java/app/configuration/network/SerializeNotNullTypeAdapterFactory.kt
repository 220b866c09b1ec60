/*
 * Wraps Gson's normal adapter for any type that declares SerializeNotNull fields. Reading is
 * delegated unchanged. Writing builds the JSON tree and strips those fields' members whose value
 * is JSON null. This offsets serializeNulls in RetrofitFactory, which would otherwise keep them.
 */
package app.configuration.network

import com.solvevia.banking.api.configuration.internal.model.SerializeNotNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Field

// Removes JSON null members of fields annotated with SerializeNotNull when writing.
internal object SerializeNotNullTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        val names = type
            ?.rawType
            ?.declaredFields
            ?.filter { field ->
                field.declaredAnnotations.any {
                    it is SerializeNotNull
                }
            }
            ?.map { field ->
                field.getSerializedName()
            }

        // Returning null tells Gson this factory does not handle the type, so its other factories
        // are used.
        if (names!!.isEmpty()) return null

        return SerializeNotNullTypeAdapter(gson, type, names)
    }

    private fun Field.getSerializedName(): String {
        // Uses the first SerializedName's value, otherwise the field's own name, so names match
        // the JSON keys Gson writes.
        return declaredAnnotations.filterIsInstance<SerializedName>().firstOrNull()?.value ?: name
    }

    private class SerializeNotNullTypeAdapter<T>(
        gson: Gson?,
        type: TypeToken<T>?,
        private val names: List<String>
    ) : TypeAdapter<T>() {

        /**
         * getDelegateAdapter skips this factory and returns the adapter Gson would otherwise pick,
         * which avoids recursing into this adapter.
         */
        private val gsonAdapter = gson?.getDelegateAdapter(SerializeNotNullTypeAdapterFactory, type)
        private val jsonElementAdapter = gson?.getAdapter(JsonElement::class.java)

        override fun read(reader: JsonReader?): T = gsonAdapter!!.read(reader)

        override fun write(writer: JsonWriter?, value: T?) {
            val element = gsonAdapter?.toJsonTree(value)

            // A null value becomes JsonNull and is written as is, with no member filtering.
            if (element != null && element.isJsonNull) {
                jsonElementAdapter?.write(writer, element.asJsonNull)
            } else {
                // For a non-null value the tree is built again and treated as an object; for
                // example {"label":null,"x":1} is written as {"x":1} when "label" is in names.
                val json = gsonAdapter?.toJsonTree(value)?.asJsonObject
                names
                    .filter { json?.get(it) is JsonNull }
                    .forEach {
                        json?.remove(it)
                    }
                jsonElementAdapter?.write(writer, json)
            }
        }
    }
}
