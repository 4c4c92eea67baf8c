/*
 * Plain value holding outdoor monitoring eligibility, location ownership and an enrolled camera
 * count.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class OutdoorMonitoringStatus(val isEligible: Boolean, val isLocationOwner : Boolean, val enrolledCameraCount : Int)
