/*
 * Holds the single Tracker that the loaded ad factory creates when this class initializes; init is
 * not called here.
 */
package unnamed;

public final class TrackerHolder {

    public static final Tracker tracker = AdFactoryLoader.getAdFactory().createTracker();
}
