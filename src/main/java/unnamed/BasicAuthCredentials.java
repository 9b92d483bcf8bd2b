/*
 * Builds an HTTP Basic Authorization header by Base64-encoding the inherited key and value joined
 * by a colon.
 */
package unnamed;

public final class BasicAuthCredentials extends KeyValue {

	public BasicAuthCredentials() {
	}
	
	public final String getAuthorizationHeader() {
		return "Basic " + Base64Encoder.encode((key + ":" + value).getBytes());
	}
}
