package unnamed;

/**
 * The app's texts, from the "strings" bundle through ResourceMessages.
 */
public final class StringRes {

    private static final String BUNDLE = "strings";

    public static String get(String key) {
        return ResourceMessages.getMessage(key, BUNDLE);
    }

    public static String getString(String key) {
        return get(key);
    }

    public static CharSequence getText(String key) {
        return get(key);
    }

    /**
     * The text with its {name} placeholder replaced by value.
     */
    public static String get(String key, String name, String value) {
        // Every occurrence is replaced and the braces are added here: name "count" and value "3"
        // turn "{count} left" into "3 left".
        return get(key).replace("{" + name + "}", value);
    }

    public static String getTitle(String key) {
        return PreferenceFactory.getLocalizedTitle(key);
    }
}
