/*
 * Adds a nullable currentPhoto to the ProfileIdArgs contract.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

interface ProfilePhotoUpdateArgs : ProfileIdArgs {
    val currentPhoto: String?
    companion object {
        // Equals the currentPhoto property's name, as a string.
        const val currentPhotoRawValue: String = "currentPhoto"
    }
}
