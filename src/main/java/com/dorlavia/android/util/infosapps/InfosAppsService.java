package com.dorlavia.android.util.infosapps;

import java.util.Map;

/**
 * The maker's InfosApps service: the promoted apps and the ad settings for a request keyed by
 * InfosDef names.
 */
public interface InfosAppsService {

	/**
	 * Request and reply are untyped maps, so each value is cast by its reader.
	 */
	Map<String, Object> getInfosAppsAsString(Map<String, Object> request);
}
