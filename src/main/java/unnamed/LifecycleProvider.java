/*
 * Exposes an architecture-components Lifecycle so callers can follow an owner's state.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;

public interface LifecycleProvider {

    Lifecycle getLifecycle();
}
