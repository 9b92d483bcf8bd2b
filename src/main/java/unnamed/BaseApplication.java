/*
 * Declares an application class that adds nothing to the platform Application.
 */
package unnamed;

import android.app.Application;

public class BaseApplication extends Application {
}
