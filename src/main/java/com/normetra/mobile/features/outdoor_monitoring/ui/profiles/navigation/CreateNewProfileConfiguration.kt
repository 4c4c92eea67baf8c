package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

/**
 * Shared by create-profile destinations deciding whether photo upload follows creation.
 */
interface CreateNewProfileConfiguration {
    /**
     * Whether the flow should include photo upload navigation.
     */
    val includePhotoUpload: Boolean
}
