package com.normetra.mobile.network.apphubservice.responses

/**
 * The backend's record of an application: the lowest app version it still supports is
 * [minimumAppVersion] (compared with the running version at sign-in).
 */
data class SupportedAppInfoResponse(
    val applicationId: String?,
    val name: String?,
    val latestAppVersion: String?,
    val minimumAppVersion: String?,
)
