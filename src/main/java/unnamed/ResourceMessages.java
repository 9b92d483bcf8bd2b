/*
 * Looks up messages in ResourceBundles, following values that start with '$' to another key, and
 * turns every miss into an empty string at the public entry point.
 */
package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Utility methods to access the resource bundles
 */
public class ResourceMessages {

	private static Logger logger =
		Logger.getLogger(ResourceMessages.class.getName());

	public static String getMessage(String key, String bundleName) {
		String result = lookup(key, bundleName);
		return result != null ? result : "";
	}

	private static ResourceBundle getBundle(String bundleName) {
		try {
			return ResourceBundle.getBundle(bundleName);
		} catch (MissingResourceException mre) {
			// A missing bundle is logged at CONFIG level only and then treated as not found.
			logger.config("ResourceBundle not found : " + bundleName);
			return null;
		}
	}

	/**
		 Looks up the key definition in the bundle file Follows redirection if
		 the definition starts with '$'.
		 <pre>
		 toto=$tata tata=titi tyty=$tata
		 </pre>
	*/
	private static String lookup(String key, String bundleName) {
		ResourceBundle bundle = getBundle(bundleName);
		if (bundle != null) {
			try {
				// A leading '$' on the key is dropped before the lookup, so with toto=$tata and
				// tata=titi, lookup of toto reads $tata, recurses with $tata, reads tata and
				// returns titi.
				String value =
					(String) bundle.getObject((key.startsWith("$"))
						? key.substring(1) : key);
				if (value != null) {
					if (value.startsWith("$")) {
						return lookup(value, bundleName);
					} else {
						return value;
					}
				} else {
					return "";
				}
			} catch (MissingResourceException mre) {
				// An unresolved redirection returns the '$'-prefixed key itself, such as $none,
				// while a plain missing key gives null.
				if (key.startsWith("$")) {
					return key;
				} else {
					logger.config("Key not found (" + bundleName + "): " + key);
					return null;
				}
			}
		} else {
			return null;
		}
	}

	public static String getStructureMessage(String key) {
		return getMessage(key, "structure");
	}
}
