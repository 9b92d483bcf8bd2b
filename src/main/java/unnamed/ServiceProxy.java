/*
 * Declares one call: run a named method of a named service with arguments.
 */
package unnamed;

public interface ServiceProxy {

    <T> T invoke(String serviceName, String methodName, Object... args);

}
