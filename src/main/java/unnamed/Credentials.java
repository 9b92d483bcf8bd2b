package unnamed;

/**
 * Supplies the username and password that SrmiClient.login sends to get a token.
 */
public interface Credentials {
	String getUsername();
	String getPassword();
}
