/*
 * Serializable authentication request that carries a login, a password and a token field.
 */
package com.dorlavia.srmi;

public class SrmiCallAuth implements SrmiObject {

	private static final long serialVersionUID = 3899999995270000099L;

	private String login;
	private String password;
	private String token;

	SrmiCallAuth() {

	}
	
	public SrmiCallAuth(String login, String password) {
		this.login = login;
		this.password = password;
	}
	
	/**
	 * The output masks the password.
	 */
	@Override
	public String toString() {
		return "SrmiCallAuth{" +
				"login=" + login +
				", password=" + (password == null ? null : "****") +
				", token=" + token + '}';
	}
}
