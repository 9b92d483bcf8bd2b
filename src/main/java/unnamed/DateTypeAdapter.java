package unnamed;

import java.io.IOException;
import java.util.Date;

/** Provides a Date serialization for Gson. */
final class DateTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) {
        return new Date(in.m());
    }

    @Override
    public final void write(JsonWriter out, Object src) throws IOException {
        Date value = (Date) src;
        if (value == null) {
            out.e();
        } else {
            out.value(value.getTime());
        }
    }
}
