/*
 * Holds the details of one camera push event, read from an Android Intent's extras and written out
 * as JSON by toJsonString under the annotated keys. The constructor looks up every extra by a key
 * stored in string resources, so those resource values must match the keys the sender puts in the
 * intent. A missing key leaves its field at the Java default. Three getters substitute fallbacks
 * when their field is null, but toJsonString serializes the raw fields.
 */
package com.normetra.mobile.models;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;
import com.normetra.mobile.core.App;
import com.normetra.mobile.data.model.SsCameraSupportedFeatures;

import java.io.Serializable;

public class PushNotificationData implements Serializable {

	@SerializedName("eventId")
	private long eventId;

	@SerializedName("address")
	private String address;

	@SerializedName("userId")
	private String userId;

	@SerializedName("accountSid")
	private String accountSid;

	@SerializedName("initiatedByCamera")
	private String initiatedByCamera;

	@SerializedName("timestamp")
	private long timestamp;

	@SerializedName("eventCid")
	private long eventCid;

	@SerializedName("ssTtl")
	private long timeTillLiveGoesStale;

	@SerializedName("cameraSubscribed")
	private boolean cameraSubscribed;

	@SerializedName("cameraFirmwareVersion")
	private String cameraFirmwareVersion;

	@SerializedName("cameraName")
	private String cameraName;

	@SerializedName("maxDigitalZoom")
	private Float maxDigitalZoom;

	@SerializedName("micEnable")
	private boolean micEnable;

	@SerializedName("cameraSupportedFeatures")
	private SsCameraSupportedFeatures cameraSupportedFeatures;

	/**
	 * A null extras bundle leaves every field at its default rather than failing. Numeric and
	 * boolean extras arrive as strings and are parsed here.
	 */
	public PushNotificationData(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Long.parseLong throws NumberFormatException if the extra is present but null or not
			// a decimal long, which aborts the whole constructor; the same holds for timestamp,
			// eventCid and ssTtl.
			if (extras.containsKey(context.getString(R.string.EXTRA_EVENT_ID))) {
				eventId = Long.parseLong(extras.getString(context.getString(R.string.EXTRA_EVENT_ID)));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_USER_ID))) {
				userId = extras.getString(context.getString(R.string.EXTRA_USER_ID));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_INITIATED_BY_CAMERA))) {
				initiatedByCamera = extras.getString(context.getString(R.string.EXTRA_INITIATED_BY_CAMERA));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_TIMESTAMP))) {
				timestamp = Long.parseLong(extras.getString(context.getString(R.string.EXTRA_TIMESTAMP)));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_ACCOUNT_SID))) {
				// noinspection ConstantConditions
				accountSid = extras.getString(context.getString(R.string.EXTRA_ACCOUNT_SID));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_EVENT_CID))) {
				eventCid = Long.parseLong(extras.getString(context.getString(R.string.EXTRA_EVENT_CID)));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_SS_TTL))) {
				timeTillLiveGoesStale = Long.parseLong(extras.getString(context.getString(R.string.EXTRA_SS_TTL)));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_CAM_SUBSCRIBED))) {
				// Boolean.parseBoolean gives true only for a case-insensitive "true"; any other
				// text or null gives false without throwing, as for micEnable below.
				cameraSubscribed = Boolean.parseBoolean(extras.getString(context.getString(R.string.EXTRA_CAM_SUBSCRIBED)));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_CAM_FIRM_VER))) {
				cameraFirmwareVersion = extras.getString(context.getString(R.string.EXTRA_CAM_FIRM_VER));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_PN_CAM_NAME))) {
				cameraName = extras.getString(context.getString(R.string.EXTRA_PN_CAM_NAME));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_MAX_DIGITAL_ZOOM))) {
				// Unlike the other extras this one is read with getFloat, so it must be stored as
				// a float; Bundle returns 0.0 for a value of another type.
				maxDigitalZoom = extras.getFloat(context.getString(R.string.EXTRA_MAX_DIGITAL_ZOOM));
			}
			if (extras.containsKey(context.getString(R.string.EXTRA_MIC_ENABLE))) {
				micEnable = Boolean.parseBoolean(extras.getString(context.getString(R.string.EXTRA_MIC_ENABLE)));
			}
			if(extras.containsKey(context.getString(R.string.EXTRA_CAMERA_SUPPORTED_FEATURES))) {
				cameraSupportedFeatures = getCameraSupportedFeaturesObject(context, extras);
			}
		}
	}

	public long getEventId() {
		return eventId;
	}

	public String getAddress() {
		return address;
	}

	public String getUserId() { return userId; }

	public String getAccountSid() {
		return accountSid;
	}

	public String getInitiatedByCamera() {
		return initiatedByCamera;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getEventCid() {
		return eventCid;
	}

	public long getTimeTillLiveGoesStale() {
		return timeTillLiveGoesStale;
	}

	/**
	 * Boxes the primitive field, so this never returns null.
	 */
	public Boolean getCameraSubscribed() {
		return cameraSubscribed;
	}

	public String getCameraFirmwareVersion() {
		// A missing firmware version reads as "2.0".
		if(cameraFirmwareVersion == null) {
			return "2.0";
		} else {
			return cameraFirmwareVersion;
		}
	}

	public String getCameraName() {
		// Falls back to the localized singular camera label through the application context.
		if(cameraName == null) {
			return App.getContext().getString(R.string.camera_singular);
		}
		return cameraName;
	}

	public Float getMaxDigitalZoom() {
		// A missing zoom falls back to CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM.
		if(maxDigitalZoom == null) {
			return CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM;
		}
		return maxDigitalZoom;
	}

	public boolean isMicEnable() {
		return micEnable;
	}

	public SsCameraSupportedFeatures getCameraSupportedFeatures() {
		return cameraSupportedFeatures;
	}

	public void setCameraSupportedFeatures(SsCameraSupportedFeatures cameraSupportedFeatures) {
		this.cameraSupportedFeatures = cameraSupportedFeatures;
	}

	/**
	 * Serializes the fields as they stand, so a null firmware, name or zoom is left out by Gson's
	 * default null handling rather than replaced by the getter fallbacks.
	 */
	public String toJsonString() {
		return new Gson().toJson(this);
	}

	private SsCameraSupportedFeatures getCameraSupportedFeaturesObject(Context context, Bundle extras) {

		// Gson returns null for a null string and throws JsonSyntaxException for malformed JSON,
		// which would propagate out of the constructor.
		String cameraSupportedFeaturesJson = extras.getString( context.getString(R.string.EXTRA_CAMERA_SUPPORTED_FEATURES));
		return new Gson().fromJson(cameraSupportedFeaturesJson, SsCameraSupportedFeatures.class);
	}
}
