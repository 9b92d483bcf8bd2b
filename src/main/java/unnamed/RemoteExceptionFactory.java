/*
 * Holds exception settings for one ServiceProxy caller: a constructor for the exception type,
 * initially null, an error message template containing a ${0} placeholder, and a map of objects
 * keyed by Class. Every field is public; exceptionConstructor and errorMessage can be reassigned
 * after construction.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** Exception settings bound to a {@link ServiceProxy} caller. */
public final class RemoteExceptionFactory<I extends Throwable> {

    public final ServiceProxy caller;

    public RemoteExceptionFactory(ServiceProxy caller) {
        this.caller = caller;
        try {
            exceptionConstructor = null;
            errorMessage = "An error has occured during call service : ${0}";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final Map<Class, Object> proxies = new HashMap<>();
    public Constructor<I> exceptionConstructor;
    public String errorMessage;

}
