/*
 * Converts objects to UTF-8 JSON and back with Gson, using adapters for Date, Class and byte
 * arrays plus the Srmi adapter factory, all set up in createBuilder. The constructor builds two
 * Gson instances from that setup: prettyGson also writes null fields and serves write, while
 * compactGson, stripped of its built-in Object factory by removeNullAdapter, serves read. Both
 * directions go through a whole String: read buffers the stream before parsing, and write renders
 * the object before sending it in one call.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.dorlavia.srmi.strategy.SrmiTypeAdapterFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gson based serialization strategy.
 */
public class GsonSerializer implements StreamSerializer {

    public static final Logger logger =
        Logger.getLogger(GsonSerializer.class.getName());

    public GsonSerializer() {
        GsonBuilder builder = createBuilder();
        builder.serializeNulls();
        this.prettyGson = builder.create();
        this.compactGson = createBuilder().create();
        try {
            // If Gson has no private factories field or it can't be accessed, the failure is only
            // logged and compactGson keeps its default factories, including the Object adapter.
            removeNullAdapter(this.compactGson);
        } catch (Exception ex) {
            Logger.getLogger(GsonSerializer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A fresh builder is made per call so each Gson gets its own adapter instances. Complex map
     * key serialization writes maps with non-string keys as arrays of key-value pairs, and special
     * floating point values lets NaN and Infinity be written instead of raising an error.
     */
    private static GsonBuilder createBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.serializeSpecialFloatingPointValues();
        // Date
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        // to deserialize Class
        builder.registerTypeAdapter(Class.class, new ClassTypeAdapter());

        // byte[] is written as Base64 text
        Class byteArrayType = byte[].class;
        ByteArrayTypeAdapter byteArrayAdapter = new ByteArrayTypeAdapter();
        builder.registerTypeAdapter(byteArrayType, byteArrayAdapter);
        // Adds the Srmi type adapter factory.
        SrmiTypeAdapterFactory srmiAdapterFactory = new SrmiTypeAdapterFactory();
        builder.registerTypeAdapterFactory(srmiAdapterFactory);
        return builder;
    }

    private static void removeNullAdapter(Gson gson) throws IllegalAccessException, NoSuchFieldException {
        Field factoriesField = Gson.class.getDeclaredField("factories");
        factoriesField.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Object> factories = (List<Object>) factoriesField.get(gson);
        // Gson's private factories list is copied, filtered, and the copy stored back as an
        // unmodifiable list, replacing what Gson consults for later adapter lookups; this depends
        // on Gson's internal field name.
        ArrayList<Object> filtered = new ArrayList<>(factories);
        // Removes the built-in Object adapter from Gson's factory list, so Object goes through the
        // Srmi type tags.
        Iterator<Object> iterator = filtered.iterator();
        while (iterator.hasNext()) {
            Object factory = iterator.next();
            // Comparison is by identity with the factory Gson returns for the DOUBLE number
            // policy, so every entry that is that same object is removed.
            if (factory == ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE)) {
                iterator.remove();
            }
        }
        factoriesField.set(gson, Collections.unmodifiableList(filtered));
    }

    @Override
    public final <T> T read(InputStream in) throws IOException {
        // readString collects the whole stream as UTF-8 text, ends each line with a newline and
        // closes the stream before parsing starts.
        String data = StreamUtils.readString(in, Charset.forName("UTF8"));
        // Json informations if Level.FINE
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("READ " + data);
        }
        Gson gson = this.compactGson;
        Object result;
        if (data == null) {
            result = null;
        } else {
            StringReader stringReader = new StringReader(data);
            // Parsing against Object.class lets the factories left in compactGson choose the
            // concrete type of the result.
            result = gson.fromJson(stringReader, Object.class);
        }
        // Primitives.wrap leaves Object.class unchanged, so this cast accepts any result,
        // including null; a wrong type only fails where the caller uses the unchecked T.
        return (T) Primitives.wrap(Object.class).cast(result);
    }

    @Override
    public final void write(Object source, OutputStream destination)
        throws IOException {
        String result = null;

        // A null source produces no output: nothing is written, the destination is not closed, and
        // only the FINE log line shows null.
        if (source != null) {
            Gson gson = this.prettyGson;
            if (source == null) {
                JsonNull jsonNull = JsonNull.INSTANCE;
                StringWriter writer = new StringWriter();
                try {
                    JsonWriter jsonWriter = gson.newJsonWriter(writer);
                    boolean oldLenient = jsonWriter.isLenient();
                    jsonWriter.setLenient(true);
                    boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                    jsonWriter.setHtmlSafe(gson.htmlSafe());
                    boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                    jsonWriter.setSerializeNulls(gson.serializeNulls());
                    try {
                        Streams.write(jsonNull, jsonWriter);
                    } catch (IOException ex) {
                        throw new JsonIOException(ex);
                    } finally {
                        jsonWriter.setLenient(oldLenient);
                        jsonWriter.setHtmlSafe(oldHtmlSafe);
                        jsonWriter.setSerializeNulls(oldSerializeNulls);
                    }
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                }
                result = writer.toString();
            } else {
                // The adapter is chosen from the runtime class rather than a declared type, so
                // fields of subclasses are written too.
                Class runtimeType = source.getClass();
                StringWriter writer = new StringWriter();
                try {
                    JsonWriter jsonWriter = gson.newJsonWriter(writer);
                    TypeAdapter adapter = gson.getAdapter(TypeToken.get(runtimeType));
                    // Lenient mode, HTML escaping and null writing are set from prettyGson for
                    // this one call and restored in the finally block; prettyGson has
                    // serializeNulls on, so null fields appear in the output.
                    boolean oldLenient = jsonWriter.isLenient();
                    jsonWriter.setLenient(true);
                    boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                    jsonWriter.setHtmlSafe(gson.htmlSafe());
                    boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                    jsonWriter.setSerializeNulls(gson.serializeNulls());
                    try {
                        adapter.write(jsonWriter, source);
                    } catch (IOException ex) {
                        throw new JsonIOException(ex);
                    } finally {
                        jsonWriter.setLenient(oldLenient);
                        jsonWriter.setHtmlSafe(oldHtmlSafe);
                        jsonWriter.setSerializeNulls(oldSerializeNulls);
                    }
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                }
                result = writer.toString();
            }
        }
        // Json informations if Level.FINE
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("WRITE " + result);
        }
        if (result != null) {
            // The text is sent as UTF-8 bytes and the destination closed afterwards, which is what
            // completes a wrapping GZIPOutputStream when GzipSerializer is the caller.
            destination.write(result.getBytes("UTF8"));
            destination.close();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
    // ATTRIBUTES
    protected final Gson prettyGson;
    protected final Gson compactGson;
}
