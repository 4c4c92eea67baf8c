/*
 * Keeps an in-memory cache of the current user's person profiles in step with a REST service.
 * refresh replaces the whole list from the server, while create, update, delete and uploadPhoto
 * call the server first and then patch the cached list with its reply. Readers see either the full
 * list or a view filtered to the location from locationIdFlow. Every server call and imageUrl read
 * the user ID when they run, so one must be set before use; reset needs none.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.normetra.mobile.features.outdoor_monitoring.data.models.CreatePersonBody
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.models.ProfileFaceUpdate
import com.normetra.mobile.features.outdoor_monitoring.data.models.UpdatePersonBody
import com.normetra.mobile.features.outdoor_monitoring.data.network.SsPcsRestService
import com.normetra.mobile.network.common.exceptions.HttpResponseException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

import okhttp3.HttpUrl
import okhttp3.MultipartBody

import retrofit2.HttpException

class ProfilesRepositoryImpl(
    private val appContext: Context,
    private val restClient: SsPcsRestService,
    private val baseUrl: HttpUrl,
    private val userIdFlow: StateFlow<String?>,
    private val locationIdFlow: Flow<String>,
) : ProfilesRepository {

    private val _allProfiles = MutableStateFlow<List<Profile>>(emptyList())
    private val allProfiles = _allProfiles.asStateFlow()

    /**
     * combine emits again whenever the location or the list changes, and emits nothing until
     * locationIdFlow has emitted once.
     */
    private val currentProfiles = locationIdFlow.combine(_allProfiles) { location, profiles ->
        // keep only the profiles assigned to the current location
        profiles.filter { it.locations.contains(location) }
    }

    override fun getAllProfiles(): Flow<List<Profile>> = allProfiles

    /**
     * The getter runs on each access, so a missing user fails with IllegalStateException at the
     * call that needs it, not when the repository is built.
     */
    private val userId get() = userIdFlow.value ?: error("User ID is not set")

    override fun getCurrentProfiles(): Flow<List<Profile>> = currentProfiles

    override suspend fun refresh() {
        _allProfiles.value = restClient.getProfiles(userId)
    }

    override fun reset() {
        _allProfiles.value = emptyList()
    }

    override suspend fun update(
        personId: String,
        name: String?,
        mainPhoto: String?,
        faces: List<ProfileFaceUpdate>?,
        photosToDelete: List<String>?,
        locations: List<String>?,
    ) {
        // Locations are parsed with toInt while the arguments are built, so a non-numeric ID
        // throws NumberFormatException before any request is sent.
        val updatedProfile = restClient.updateProfile(
            personId,
            userId,
            UpdatePersonBody(
                name = name,
                mainPhoto = mainPhoto,
                faces = faces,
                photosToDelete = photosToDelete,
                locations = locations?.map { it.toInt() },
            ),
        )
        // Only an already cached profile is replaced; if personId is not in the list, the server's
        // reply is not added.
        _allProfiles.update { profiles ->
            profiles.map { if (it.personId == personId) updatedProfile else it }
        }
    }

    override suspend fun create(
        name: String,
        eventId: String?,
        faceIds: List<String>,
    ): Profile {
        // firstOrNull suspends until locationIdFlow emits; a location that is not numeric becomes
        // null, so listOfNotNull sends an empty locations list.
        val currentLocation = locationIdFlow.firstOrNull()?.toLongOrNull()
        // Faces are sent only when an eventId is given; without one, faces is null even if faceIds
        // is not empty.
        val profileFaces = eventId?.let { event ->
            faceIds.map { faceId ->
                ProfileFaceUpdate(
                    id = faceId,
                    eventId = event,
                )
            }
        }
        val newProfile = restClient.createProfile(
            userId = userId,
            body = CreatePersonBody(
                name = name,
                faces = profileFaces,
                locations = listOfNotNull(currentLocation),
            ),
        )
        // The new profile is appended without checking for an existing entry with the same
        // personId.
        _allProfiles.update { profiles ->
            profiles + newProfile
        }
        return newProfile
    }

    override suspend fun delete(personId: String) {
        restClient.deleteProfile(
            personId = personId,
            userId = userId,
        )
        _allProfiles.update { profiles ->
            profiles.filterNot { it.personId == personId }
        }
    }

    /**
     * The URL is resolved against baseUrl and the path is split on slashes with its
     * percent-escapes kept, e.g. userId 7 and path faces/a.jpg give …/v2/users/7/faces/a.jpg when
     * the base ends in a slash.
     */
    override fun imageUrl(path: String): HttpUrl = baseUrl.newBuilder("v2/users")!!
        .addPathSegment(userId)
        .addEncodedPathSegments(path)
        .build()

    override suspend fun uploadPhoto(
        personId: String,
        photoUri: Uri,
        detection: Bitmap,
    ) {
        // The body only reads the content when the request is written, so the file is opened
        // during the upload, not here.
        val photoBody = appContext.contentResolver.asRequestBody(photoUri)
        try {
            val updatedProfile = restClient.uploadPhoto(
                personId = personId,
                userId = userId,
                photo = MultipartBody.Part.createFormData(
                    name = "photo",
                    filename = "cropped.jpg",
                    body = detection.asRequestBody(),
                ),
                originalPhoto = MultipartBody.Part.createFormData(
                    name = "original_photo",
                    filename = "original.jpg",
                    body = photoBody,
                ),
            )
            _allProfiles.update { profiles ->
                profiles.map { if (it.personId == personId) updatedProfile else it }
            }
        } catch (e: HttpException) {
            // Only Retrofit HTTP errors are rethrown as HttpResponseException; any other failure
            // passes through unchanged.
            throw HttpResponseException(e.code(), e.message(), e.response().toString())
        }
    }
}
