/*
 * Credentials backed by two fields: key serves as the username, value as the password.
 */
package unnamed;

public class KeyValue implements Credentials {
    @Override
    public final String getUsername() {
        return key;
    }

    @Override
    public final String getPassword() {
        return value;
    }

    protected String key;
    protected String value;
}
