package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.compose.runtime.Composable
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileDetailsScreen

/**
 * Presents the standalone create-profile flow.
 *
 * @param showProfileUpload Whether photo upload should run as the next step
 * after the profile is created.
 * @param onUploadPhoto Navigates to the photo upload flow for a profile.
 * @param onProfileCreated Notifies that a profile was created, indicating
 * whether photo upload should continue the flow.
 * @param onBack Invoked when the create flow is exited.
 */
@Composable
fun CreateProfileScreen(
    showProfileUpload: Boolean = true,
    onUploadPhoto: (String) -> Unit,
    onProfileCreated: (String, Boolean) -> Unit,
    onBack: () -> Unit,
) {
    // The Boolean reported by ProfileDetailsScreen is ignored. With upload enabled,
    // onProfileCreated never fires, so callers see the new profile only through onUploadPhoto.
    // Photo updates are discarded.
    ProfileDetailsScreen(
        onSelectPhoto = { _, _ -> },
        onProfileCreated = { profileId, _ ->
            if (showProfileUpload) onUploadPhoto(profileId) else onProfileCreated(profileId, false)
        },
        onBackPressed = { _ -> onBack() },
        onUploadPhoto = onUploadPhoto,
    )
}
