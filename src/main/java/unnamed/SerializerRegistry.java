/*
 * Keeps named StreamSerializer instances in a static map, with gzip-compressed Java serialization
 * as the default. getSerializer falls back to that default for any name not registered, and
 * registering an existing name replaces its entry.
 */
package unnamed;

import java.util.HashMap;

/** Manage the list of SerializationStrategys */
public final class SerializerRegistry {

    private final static StreamSerializer defaultSerializer =
        new GzipSerializer(new JavaSerializer());
    private final static HashMap<String, StreamSerializer> serializers =
        new HashMap<>();

    public static StreamSerializer getDefaultSerializer() {
        return defaultSerializer;
    }

    public static StreamSerializer getSerializer(String name) {
        StreamSerializer serializer = serializers.get(name);
        return serializer != null ? serializer : defaultSerializer;
    }

    public static void registerSerializer(String name, StreamSerializer strategy) {
        serializers.put(name, strategy);
    }
}
