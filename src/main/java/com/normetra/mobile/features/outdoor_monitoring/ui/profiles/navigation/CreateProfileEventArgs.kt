package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

/**
 * Arguments identifying the face event a profile is created from.
 */
interface CreateProfileEventArgs {
    val eventId: String?
    val faceId: String?
    val faceImage: String?

    /**
     * Each key equals its property name; faceEventIDRawValue maps to "eventId".
     */
    companion object {
        // Argument keys.
        const val faceEventIDRawValue = "eventId"
        const val faceIdRawValue = "faceId"
        const val faceImageRawValue = "faceImage"
    }
}
