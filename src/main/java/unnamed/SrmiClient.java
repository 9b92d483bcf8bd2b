/*
 * Base for remote service calls: invoke builds an SrmiCall carrying the current token and hands it
 * to the subclass's sendRequest. The token comes from login, which stores the credentials and
 * clears the token when authentication fails. An InvalidTokenException leads to one re-login and
 * retry when credentials are stored; without them it is rethrown.
 */
package unnamed;

import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiCallAuth;
import com.dorlavia.srmi.SrmiObject;
import com.dorlavia.srmi.SrmiResult;
import com.dorlavia.srmi.auth.InvalidTokenException;

import java.util.logging.Logger;

public abstract class SrmiClient implements ServiceProxy {
	protected Credentials credentials;
	protected String strategyName;
	protected StreamSerializer codec;
	protected String token = null;
	protected final Logger logger = Logger.getLogger(getClass().getName());

	protected abstract <T> SrmiResult<T> sendRequest(SrmiObject obj);

	@Override
	public final <T> T invoke(String serviceClassName, String methodName, Object... args) {
		T result = null;
		
		try {
			SrmiCall call = new SrmiCall(serviceClassName, methodName, args);
			call.token = token;
			result = this.<T>sendRequest(call).result;
		} catch(InvalidTokenException e) {
			// log in again with the stored credentials and retry once
			if(credentials != null) {
				login(credentials);
				SrmiCall call = new SrmiCall(serviceClassName, methodName, args);
				call.token = token;
				// A second InvalidTokenException from the retry is not caught here and reaches the
				// caller.
				result = this.<T>sendRequest(call).result;
			} else {
				throw(e);
			}
		}
		
		return(result);
	}
	
	public void login(Credentials credentials) {
		this.credentials = credentials;
		String name = null;
		String password = null;
		
		// Null credentials are still sent, with a null name and password.
		if(credentials != null) {
			name = credentials.getUsername();
			password = credentials.getPassword();
		}

		try {
			token = sendRequest(new SrmiCallAuth(name, password)).token;
		} catch(Throwable e) {
			// The token is cleared before rethrowing, so after a failed login invoke sends no old
			// token.
			token = null;
			throw(e);
		}
	}
	
	public final void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}
	
	public final void setCodecName(String codecName) {
		codec = SerializerRegistry.getSerializer(codecName);
	}
}
