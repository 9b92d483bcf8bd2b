package unnamed;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class provides a mapping between a Java Type and it's json readable
 * string representation.
 *
 * It provides abbreviation for primitive type and between every primitive type
 * and it's array types.
 *
 */
public final class TypeNameRegistry {

    public static final TypeNameRegistry instance = new TypeNameRegistry();

    public TypeNameRegistry() {
        // ATTRIBUTES
        typeToName = new LinkedHashMap<>();
        nameToType = new LinkedHashMap<>();
        // INIT CLASS MAP
        typeToName.put(String.class, "string");
        typeToName.put(Integer.class, "I");
        typeToName.put(Long.class, "J");
        typeToName.put(Float.class, "F");
        typeToName.put(Double.class, "D");
        typeToName.put(Character.class, "C");
        typeToName.put(Boolean.class, "Z");
        typeToName.put(Byte.class, "B");
        typeToName.put(Short.class, "S");
        // INIT ARRAY MAP
        typeToName.put(int[].class, "[i");
        typeToName.put(Integer[].class, "[I");
        typeToName.put(long[].class, "[j");
        typeToName.put(Long[].class, "[J");
        typeToName.put(float[].class, "[f");
        typeToName.put(Float[].class, "[F");
        typeToName.put(double[].class, "[d");
        typeToName.put(Double[].class, "[D");
        typeToName.put(char[].class, "[c");
        typeToName.put(Character[].class, "[C");
        typeToName.put(boolean[].class, "[z");
        typeToName.put(Boolean[].class, "[Z");
        typeToName.put(byte[].class, "[b");
        typeToName.put(Byte[].class, "[B");
        typeToName.put(short[].class, "[s");
        typeToName.put(Short[].class, "[S");
        // INIT INVERSE MAP
        for (Map.Entry<Type, String> entry : typeToName.entrySet()) {
            nameToType.put(entry.getValue(), entry.getKey());
        }
    }

    public final static boolean isTypeName(String name) {
        // Table names win over class loading, and any name Class.forName can load also counts,
        // which loads and initializes that class; primitive names such as int are neither, so they
        // give false.
        if (instance.nameToType.containsKey(name)) {
            return true;
        } else {
            try {
                Class.forName(name);
                return true;
            } catch (ClassNotFoundException ex) {
                return false;
            }
        }
    }

    private Type resolveType(String nameToResolve) {
        try {
            // Type
            Type result = nameToType.get(nameToResolve);
            if (result != null) {
                return result;
            }
            // Class
            try {
                return Class.forName(nameToResolve);
            } catch (ClassNotFoundException ex) {
                // An unknown name becomes an IOException thrown unchecked through sneakyThrow, so
                // getTypeToken declares no exception.
                throw new IOException(ex);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public final TypeToken getTypeToken(String nameToResolve) {
        return TypeToken.get(resolveType(nameToResolve));
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public final LinkedHashMap<Type, String> typeToName;
    private final LinkedHashMap<String, Type> nameToType;
}
