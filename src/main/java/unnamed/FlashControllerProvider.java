package unnamed;

import android.content.Context;

public final class FlashControllerProvider {

    private static FlashController instance;

    /**
     * Lazily creates one shared FlashControllerImpl on the application context, so the instance
     * does not hold on to the caller's context.
     */
    public static FlashController getController(Context context) {
        if(instance == null) {
            instance = new FlashControllerImpl(context.getApplicationContext());
        }
        return instance;
    }
}
