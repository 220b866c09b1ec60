/*
 * Converts objects to and from JSON through one Gson instance built in the constructor. A
 * registered adapter writes java.util.Date as a UTC timestamp string with milliseconds and a
 * trailing Z, and reads that same shape back. The Reader, String and Writer overloads all delegate
 * to this Gson, so every conversion shares the same date handling.
 */
package app.core;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Maps Java objects to JSON and JSON to Java (via GSON)
 */
public class JsonMapper {

    /**
     * The Z is quoted, so it is written and matched as a plain character, not parsed as a zone.
     * The times are correct only because the formatter's time zone is set to UTC in the
     * initializer below.
     */
    private final static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private GsonBuilder gsonBuilder = null;
    private Gson gson = null;

    public JsonMapper() {

        this.gsonBuilder = new GsonBuilder();
        // Registering the adapter for Date before create() is what applies the custom format.
        // Adapters registered after create() would not affect this Gson.
        gsonBuilder.registerTypeAdapter(java.util.Date.class, new DateTypeAdapter());

        gson = gsonBuilder.create();
    }

    public <T> T fromJson(Reader reader, Type type) {
        return gson.fromJson(reader, type);
    }

    public <T> T fromJson(String s, Type type) {
        return gson.fromJson(s, type);
    }

    public String toJson(Object source) {
        return gson.toJson(source);
    }

    public void toJson(Object source, Writer writer) {
        gson.toJson(source, writer);
    }

    private static class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
        /**
         * SimpleDateFormat keeps mutable state while it parses and formats. This one formatter is
         * shared by both directions, so it is only touched while holding its own lock.
         */
        private final DateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);

        {
            this.format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                synchronized (format) {
                    return format.parse(json.getAsString());
                }
            } catch (ParseException e) {
                throw new JsonSyntaxException(json.getAsString(), e);
            }
        }

        @Override
        public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            synchronized (format) {
                String dateFormatAsString = format.format(src);
                return new JsonPrimitive(dateFormatAsString);
            }
        }
    }
}
