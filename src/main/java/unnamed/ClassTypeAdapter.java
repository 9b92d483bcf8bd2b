/*
 * Writes a Class as its name from getName and reads it back with Class.forName; JSON null maps to
 * a null Class in both directions.
 */
package unnamed;

import com.google.gson.stream.JsonToken;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/** Provides a Class object serialization for Gson. */
final class ClassTypeAdapter extends TypeAdapter {

    private static Class readClass(JsonReader in) {
        try {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String name = in.nextString();
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ex) {
                // An unknown name becomes an IOException wrapping the ClassNotFoundException.
                throw new IOException(ex);
            }
        } catch (Throwable ex) {
            // read declares no checked exception, so this one and any from the reader escape
            // unchanged through sneakyThrow.
            throw sneakyThrow(ex);
        }
    }

    @Override
    public final Object read(JsonReader in) {
        return readClass(in);
    }

    @Override
    public final void write(JsonWriter out, Object src) throws IOException {
        Class value = (Class) src;
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getName());
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as an unchecked type at the call site, so the throwable leaves without a
        // throws clause; the return type only lets callers write throw sneakyThrow(ex).
        throw (E) thrown;
    }
}
