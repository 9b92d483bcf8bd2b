/*
 * Serializable record describing one app entry: display name, package name, icon bytes, ad and
 * share flags, rating, download URL, path and minimum Android version. Only the icon has a setter
 * here; toString returns the name, so it yields null while the name is unset.
 */
package com.dorlavia.android.util.moreapps;

import java.io.Serializable;

public class App implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String name;
	private String packageName;
	private byte[] icon;
	private boolean ad;
	private boolean share;
	private float rate;
	private String downloadUrl;
	private String path;
	private int minimumAndroidVersion;
	
	public final String getName() {
		return name;
	}
	
	public final void setIcon(byte[] icon) {
		this.icon = icon;
	}
	
	public final String getPackageName() {
		return packageName;
	}
	
	public final byte[] getIcon() {
		return icon;
	}
	
	public final boolean isAd() {
		return ad;
	}
	
	public final boolean isShare() {
		return share;
	}
	
	public final float getRate() {
		return rate;
	}
	
	public final String getDownloadUrl() {
		return downloadUrl;
	}
	
	public final int getMinimumAndroidVersion() {
		return minimumAndroidVersion;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
}
