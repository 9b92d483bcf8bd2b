/*
 * Serializable description of a remote call: a root path, a method path, an argument array and a
 * token.
 */
package com.dorlavia.srmi;

import java.util.Arrays;

public class SrmiCall implements SrmiObject {

	private static final long serialVersionUID = 8351138083386634902L;

	public String token;
	private final String rootPath;
	private final String path;
	private final Object[] content;
	
	/**
	 * transient, so the cached text is not serialized; it is built once, and token is left out of
	 * it.
	 */
	private transient String cachedString;
	
	SrmiCall() {
		this.content = null;
		this.rootPath = null;
		this.path = null;
	}

	public SrmiCall(String rootPath, String path, Object[] content) {
		this.rootPath = rootPath;
		this.path = path;
		this.content = content;
	}
	
	@Override
	public String toString() {
		if (this.cachedString == null) {
			StringBuilder s = new StringBuilder();
			s.append(this.rootPath).append(".").append(this.path);
			// For root "svc", path "get" and content {1, "a"} this gives svc.get[1, a]; null
			// content prints as [].
			s.append(this.content == null ? "[]" : Arrays.toString(this.content));
			this.cachedString = s.toString();
		}
		return this.cachedString;
	}
}
