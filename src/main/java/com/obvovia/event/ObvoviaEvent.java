/*
 * Event codes that the login, pay and bind callbacks pass to GameContext.sendNotify.
 */
package com.obvovia.event;

public class ObvoviaEvent {

	public static final String LOGIN_BACK = "com.obvovia.loginback";
	public static final String PAY_BACK = "com.obvovia.payback";
	public static final String BIND_BACK = "com.obvovia.bindback";
}
