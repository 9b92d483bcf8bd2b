package unnamed;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/** Provides a Class object serialization for Gson. */
final class ClassTypeAdapter extends TypeAdapter {

    private static Class readClass(JsonReader in) {
        try {
            if (in.f() == JsonToken.NULL) {
                in.k();
                return null;
            }
            String name = in.i();
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ex) {
                throw new IOException(ex);
            }
        } catch (Throwable ex) {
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
            out.e();
        } else {
            out.b(value.getName());
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
