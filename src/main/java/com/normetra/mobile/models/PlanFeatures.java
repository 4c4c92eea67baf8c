/*
 * Read-only view of a plan's feature flags and its camera and storage-day counts, filled by Gson
 * from the annotated JSON keys. With no setters or constructor, any key the JSON omits reads back
 * as false or 0.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class PlanFeatures {
	
	@SerializedName("alerts")
	private boolean alerts;
	
	@SerializedName("monitoring")
	private boolean monitoring;
	
	@SerializedName("online")
	private boolean online;
	
	@SerializedName("video")
	private boolean video;
	
	@SerializedName("cameras")
	private int cameras;
	
	@SerializedName("storageDays")
	private int storageDays;
	
	public boolean hasAlerts() {
		return alerts;
	}
	
	public boolean hasMonitoring() {
		return monitoring;
	}
	
	public boolean hasOnline() {
		return online;
	}
	
	public boolean hasVideo() {
		return video;
	}
	
	public int getCameras() {
		return cameras;
	}
	
	public int getStorageDays() {
		return storageDays;
	}

}
