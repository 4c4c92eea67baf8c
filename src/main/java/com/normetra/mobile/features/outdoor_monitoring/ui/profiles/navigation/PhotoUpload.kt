/*
 * Serializable public value that carries only a profile id for photo upload.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PhotoUpload(override val profileId: String) : ProfilePhotoUploadArgs
