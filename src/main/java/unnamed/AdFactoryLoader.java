/*
 * Lazily loads the app-wide AdFactory by reflection, falls back to TestAdFactory when loading
 * fails, and caches the result for every later call.
 */
package unnamed;

public class AdFactoryLoader {

    public static final String TAG = Logs.tagFor("max-u ", AdFactoryLoader.class);

    private static AdFactory factory;

    public static AdFactory getAdFactory() {
        if (factory == null) {
            try {
                // Any Throwable, such as a missing class, a failed instantiation or a failed cast,
                // is logged at info level and selects the test factory.
                factory = (AdFactory) Class.forName("cyy").newInstance();
            } catch (Throwable e) {
                Logs.logInfo(TAG, e);
                factory = new TestAdFactory();
            }
        }
        return factory;
    }

}
