/*
 * Serializable reply to a remote call, holding the returned value and a token; resultClass is not
 * shown by toString.
 */
package com.dorlavia.srmi;

import java.io.Serializable;

public class SrmiResult<T> implements Serializable {

	private static final long serialVersionUID = 7194152603208359484L;

	public String token;
	public T result;

	private String resultClass;
	
	SrmiResult() {
	}
	
	@Override
	public String toString() {
		return "SrmiResult{" +
				"token=" + token +
				", result=" + result + '}';
	}
}
