/*
 * Constant client credentials and callback URI for the Instagram login code.
 */
package com.gartedex.fwc.offThePitch.instaLogin;

public class ApplicationData {

	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

	public static final String CALLBACK_URL = "instagram://connect";

}
