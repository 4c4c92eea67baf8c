/*
 * Describes this device as a push recipient, sent as JSON under the annotated keys. The
 * constructor fills the device token, a numeric sid parsed from userId and alert types with all
 * three flags off; pushUserId and registered stay 0 unless Gson fills them.
 */
package com.normetra.mobile.models;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.utils.PushNotificationUtility;

public class PushUser {

	@SerializedName("pushUserId")
	private long pushUserId;

	/**
	 * Built from the manufacturer and model when the object is constructed.
	 */
	@SerializedName("deviceName")
	private String deviceName = Build.MANUFACTURER + " " + Build.MODEL;

	@SerializedName("deviceToken")
	private String deviceToken;

	@SerializedName("registered")
	private long registered;

	@SerializedName("sid")
	private long sid;

	@SerializedName("types")
	private AlertTypes types;

	public PushUser(Context context, String userId) {
		this.deviceToken = PushNotificationUtility.getPushRegisteredToken(context);
		// userId must be a decimal long; anything else, including null, throws
		// NumberFormatException.
		this.sid = Long.parseLong(userId);
		this.types = new AlertTypes(false, false, false);
	}

	public long getPushUserId() {
		return pushUserId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public long getRegistered() {
		return registered;
	}

	public long getSid() {
		return sid;
	}

	public AlertTypes getTypes() {
		return types;
	}

	public void setTypes(AlertTypes types) {
		this.types = types;
	}

	@Override
	public String toString() {
		return "PushUser{" +
				"pushUserId='" + pushUserId + '\'' +
				", deviceName='" + deviceName + '\'' +
				", deviceToken='" + deviceToken + '\'' +
				", registered=" + registered +
				", sid=" + sid +
				", types=" + types +
				'}';
	}
}
