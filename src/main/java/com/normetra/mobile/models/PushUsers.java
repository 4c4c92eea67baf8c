/*
 * Wraps the JSON map of push users keyed by device token; getPushUser returns null for an unknown
 * token.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PushUsers {

	@SerializedName("pushUsers")
	private HashMap<String, PushUser> pushUsers;

	public PushUser getPushUser(String deviceToken) {
		PushUser pushUser = pushUsers.get(deviceToken);
		return pushUser;
	}

	@Override
	public String toString() {
		return "PushUsers{" +
				"pushUsers=" + pushUsers +
				'}';
	}

}
