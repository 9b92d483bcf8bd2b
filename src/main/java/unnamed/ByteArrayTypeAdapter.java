/*
 * Converts byte arrays to and from a single JSON string through Base64Encoder, so Gson writes one
 * text value rather than a JSON array of numbers. A null array and a JSON null map to each other
 * in both directions.
 */
package unnamed;

import com.google.gson.stream.JsonToken;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/** Allows the serialization of byte[] as Base64 instead of Long array */
public final class ByteArrayTypeAdapter extends TypeAdapter<byte[]> {

    @Override
    public final byte[] read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed before returning null, or the reader would stay
            // positioned on it for the next value.
            in.nextNull();
            return null;
        }
        String base64Encoded = in.nextString();
        return Base64Encoder.decode(base64Encoded);
    }

    @Override
    public final void write(JsonWriter out, byte[] value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            String base64Encoded = Base64Encoder.encode(value);
            out.value(base64Encoded);
        }
    }
}
