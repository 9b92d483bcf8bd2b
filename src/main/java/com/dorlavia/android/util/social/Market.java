/*
 * Maps each supported app store to a URL prefix. Appending an app id to the prefix gives that
 * app's store page. The store for a build is picked by its configured name, and GOOGLE is the
 * fallback.
 */
package com.dorlavia.android.util.social;

import unnamed.Config;

public enum Market {

	GOOGLE("market://details?id="),
	AMAZON("http://www.amazon.com/gp/mas/dl/android?p=");

	public final String uri;

	/**
	 * The store this build is for, from the "market" config key.
	 */
	public static Market current() {
		return fromName(Config.getUtilConfig().getString("market"));
	}

	Market(String uri) {
		this.uri = uri;
	}

	public final String buildUrl(String applicationId) {
		return this.uri + applicationId;
	}

	public static Market fromName(String name) {
		if (name != null) {
			// Trimming and upper-casing let a value like " amazon " match AMAZON.
			String formattedName = name.trim().toUpperCase();
			if (formattedName.length() > 0) {
				Market [] markets = Market.values();
				for (Market market : markets) {
					if (market.name().equals(formattedName)) {
						return market;
					}
				}
			}
		}
		// Null, blank and unmatched names all end up here.
		return Market.GOOGLE;
	}
	
}
