/*
 * Setup status values, each read and written by Gson under its own uppercase name.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SetupStatus { @SerializedName("PENDING") PENDING, @SerializedName("FAILED") FAILED, @SerializedName("COMPLETED") COMPLETED, @SerializedName("SUCCESS") SUCCESS }
