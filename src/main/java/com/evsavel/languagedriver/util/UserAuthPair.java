/*
 * Holds a numeric user ID and a mobile auth token together, set once in the constructor and never
 * changed afterwards.
 */
package com.evsavel.languagedriver.util;

public class UserAuthPair {
	private int userID;
	private String mobileAuthToken;

	public UserAuthPair(int userID, String mobileAuthToken) {
		this.userID = userID;
		this.mobileAuthToken = mobileAuthToken;
	}

	public int getUserID() {
		return userID;
	}

	public String getMobileAuthToken() {
		return mobileAuthToken;
	}
}
