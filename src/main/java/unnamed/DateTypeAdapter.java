/*
 * Stores a Date as a JSON number of milliseconds since the epoch from getTime and rebuilds it with
 * new Date(long), so new Date(0) is written as 0. JSON null and a null Date map to each other.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Date;

/** Provides a Date serialization for Gson. */
final class DateTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return new Date(in.nextLong());
    }

    @Override
    public final void write(JsonWriter out, Object src) throws IOException {
        Date value = (Date) src;
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }
}
