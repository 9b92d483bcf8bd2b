package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton that loads a resource properties file.
 */
public class ResourceProperties {

	private final static Logger logger =
		Logger.getLogger(ResourceProperties.class.getName());

	private static final ResourceProperties instance = new ResourceProperties();

	public static ResourceProperties getInstance(){
		return instance;
	}

	/**
	 * Each load adds to the same Properties, so a key in a later resource overrides an earlier
	 * one. A path without a leading / is resolved relative to this class's package. Failures are
	 * only logged.
	 */
	public final ResourceProperties load(String resource) {
		InputStream is = null;
		try {
			is = ResourceProperties.class.getResourceAsStream(resource);
			if (is != null) {
				properties.load(is);
				loadedResources.add(resource);
			} else {
				logger.log(Level.SEVERE, resource + " not found");
			}
		} catch (Exception ex) {
			logger.log(Level.SEVERE, resource + " not found", ex);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex) {
				logger.log(Level.SEVERE, resource + " not found", ex);
			}
		}
		return this;
	}

	/**
		 @param key
				 string key to lookup
		 @return string : Non-null value
		*/
	public final String getString(String key) {
		// Values are trimmed. A missing key logs a warning and yields "".
		String property = properties.getProperty(key);
		if (property == null) {
			logger.warning(key + " not found in " + loadedResources);
			return "";
		} else {
			return property.trim();
		}
	}

	/** @param key string key to lookup
	 @return boolean value of the property (absent property gives false)
	 */
	public final boolean getBoolean(String key) {
		// Only "true", in any letter case, gives true.
		return Boolean.valueOf(getString(key));
	}

	/** @param key string key to lookup
	 @return integer value of the property
	 */
	public final Integer getInteger(String key) {
		// A missing key gives "", which makes parseInt throw NumberFormatException. Check
		// containsKey first.
		return Integer.parseInt(getString(key));
	}

	public final boolean containsKey(String key) {
		return key != null && properties.getProperty(key) != null;
	}

	public final ArrayList<String> loadedResources = new ArrayList<>();
	public final Properties properties = new Properties();
}
