package unnamed;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/** Allows the serialization of byte[] as Base64 instead of Long array */
public final class ByteArrayTypeAdapter extends TypeAdapter<byte[]> {

    @Override
    public final byte[] read(JsonReader in) {
        if (in.f() == JsonToken.NULL) {
            in.k();
            return null;
        }
        String base64Encoded = in.i();
        return Base64Encoder.decode(base64Encoded);
    }

    @Override
    public final void write(JsonWriter out, byte[] value) throws IOException {
        if (value == null) {
            out.e();
        } else {
            String base64Encoded = Base64Encoder.encode(value);
            out.b(base64Encoded);
        }
    }
}
