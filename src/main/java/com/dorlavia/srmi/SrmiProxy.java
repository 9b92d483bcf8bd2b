/*
 * Invocation handler for dynamic proxies. Each call on the proxy is forwarded to a ServiceProxy
 * with the service name, a signature built from the method's name and parameter types, and the
 * arguments. A failure passes through unchanged when no exception type is configured or when it is
 * already of that type. Any other failure is wrapped in the configured type, with a message naming
 * the service and method.
 */
package com.dorlavia.srmi;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import unnamed.MethodSignature;
import unnamed.ServiceProxy;

public class SrmiProxy implements Serializable, InvocationHandler {

	private final transient ServiceProxy dispatcher;
	private final transient String serviceName;

	private final transient Constructor<Throwable> exceptionConstructor;
	private final transient String messageTemplate;

	public SrmiProxy(String serviceName, ServiceProxy dispatcher,
			Constructor<Throwable> exceptionConstructor, String messageTemplate) {
		this.serviceName = serviceName;
		this.dispatcher = dispatcher;
		this.exceptionConstructor = exceptionConstructor;
		this.messageTemplate = messageTemplate;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		try {
			// The signature uses parameter types rather than just the name, so overloaded methods
			// reach distinct targets.
			return this.dispatcher.invoke(this.serviceName, MethodSignature.of(method.getName(), method.getParameterTypes()), args);
		} catch (Throwable e) {
			// wrap foreign exceptions into the configured exception type
			if (this.exceptionConstructor == null
					|| this.exceptionConstructor.getDeclaringClass().isAssignableFrom(e.getClass())) {
				throw e;
			} else {
				// With template "call ${0} failed", service Accounts and method login, the message
				// reads "call Accounts.login failed"; the constructor must take a message and a
				// cause, and the original throwable becomes the cause.
				throw this.exceptionConstructor.newInstance(messageTemplate.replace("${0}", serviceName + "."
						+ method.getName()), e);
			}
		}
	}
}
