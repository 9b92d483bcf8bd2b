/*
 * Sends each SrmiObject as an HTTP POST to a base URI and decodes the reply with the codec, by
 * default gzip over Java serialization from SerializerRegistry. The body is serialized in memory
 * first so Content-Length can be set, optional Authorization and Srmi-Strategy headers are added,
 * and a 200 reply carrying an IOException is retried. Every failure is rethrown unchecked through
 * sneakyThrow.
 */
package unnamed;

import com.dorlavia.srmi.SrmiObject;
import com.dorlavia.srmi.SrmiResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Exposes a proxy connected to an HTTP service. */
public final class HttpSrmiClient extends SrmiClient {

    public HttpSrmiClient(URI baseUri) {
        // A trailing slash is added so a base path such as /api becomes /api/; if the rebuilt URI
        // is invalid the error is logged and the original URI kept.
        if (!baseUri.toString().endsWith("/")) {
            try {
                baseUri = new URI(baseUri.toString() + "/");
            } catch (URISyntaxException ex) {
                Logger.getLogger(ServiceProxy.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        this.baseUri = baseUri;
        // default
        this.timeoutMillis = 30000;
        this.codec = SerializerRegistry.getDefaultSerializer();
    }

    private <T> SrmiResult<T> sendRequest(SrmiObject object, int retryCount) {
        try {
            // request
            HttpURLConnection connection = (HttpURLConnection)baseUri.toURL().openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-type", "charset=utf-8");
            // authProvider is set only through login with BasicAuthCredentials.
            if (authProvider != null) {
                connection.setRequestProperty("Authorization", authProvider.getAuthorizationHeader());
            }
            if (strategyName != null) {
                connection.setRequestProperty("Srmi-Strategy", strategyName);
            }
            // Content length : two pass to get the number of bytes to send
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            codec.write(object, byteArrayOutputStream);
            connection.setRequestProperty("Content-Length", Integer.toString(byteArrayOutputStream.size()));
            OutputStream out = connection.getOutputStream();
            out.write(byteArrayOutputStream.toByteArray());
            out.close();
            // result
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream in = connection.getInputStream();
                Object result = codec.read(in);
                in.close();
                connection.disconnect();
                // A 200 reply may still decode to a Throwable, which is rethrown here instead of
                // being returned as a result.
                if (result != null && result instanceof Throwable) {
                    // retryCount starts at 0 and a retry happens while it is below 2, so an
                    // IOException reply is tried at most three times, with counts 0, 1 and 2.
                    // Connection errors and other Throwables are not retried.
                    if (retryCount < 2 && (result instanceof IOException)) { // 3 attempts
                        logger.info("Retry " + retryCount + " cause : " + result.toString());
                        return sendRequest(object, retryCount + 1);
                    }
                    throw (Throwable) result;
                } else {
                    return (SrmiResult<T>) result;
                }
            } else {
                // Any status other than 200 becomes an IOException carrying the code and the
                // server's reason phrase.
                String responseMessage = connection.getResponseMessage();
                responseMessage = new String(responseMessage.getBytes(), "UTF-8");
                throw new IOException("HTTP error code = " + responseCode + " " + responseMessage);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    protected final <T> SrmiResult<T> sendRequest(SrmiObject object) {
        return sendRequest(object, 0);
    }

    @Override
    public final void login(Credentials credentials) {
        // A null credential clears authProvider but still reaches super.login, because null is
        // never an instance of BasicAuthCredentials.
        if (credentials == null) {
            authProvider = null;
        }
        if (credentials instanceof BasicAuthCredentials) {
            this.authProvider = (BasicAuthCredentials) credentials;
        } else {
            super.login(credentials);
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as an unchecked type at the call site, so the original throwable escapes
        // unchanged with no throws clause.
        throw (E) thrown;
    }

    protected BasicAuthCredentials authProvider;
    protected final URI baseUri;
    protected final int timeoutMillis;
}
