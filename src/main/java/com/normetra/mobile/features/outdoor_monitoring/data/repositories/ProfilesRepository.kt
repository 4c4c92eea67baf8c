/*
 * Declares the profile store: create, update and delete profiles, upload photos, build image URLs
 * and refresh. The two list accessors return flows rather than one-time snapshots.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories

import android.graphics.Bitmap
import android.net.Uri
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.models.ProfileFaceUpdate
import com.normetra.mobile.features.outdoor_monitoring.data.network.ParseException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl

interface ProfilesRepository {
    /**
     * eventId defaults to null and faceIds to an empty list, so a profile can be created from a
     * name alone.
     */
    @Throws(ParseException::class, IOException::class)
    suspend fun create(
        name: String,
        eventId: String? = null,
        faceIds: List<String> = emptyList()
    ): Profile

    /**
     * Takes both the photo's Uri and a detection Bitmap; only IOException is declared.
     */
    @Throws(IOException::class)
    suspend fun uploadPhoto(personId: String, photoUri: Uri, detection: Bitmap)

    /**
     * Each change argument defaults to null, so callers may supply only some;
     * NumberFormatException is declared besides parse and I/O errors.
     */
    @Throws(ParseException::class, IOException::class, NumberFormatException::class)
    suspend fun update(
        personId: String,
        name: String? = null,
        mainPhoto: String? = null,
        faces: List<ProfileFaceUpdate>? = null,
        photosToDelete: List<String>? = null,
        locations: List<String>? = null
    )

    @Throws(ParseException::class, IOException::class)
    suspend fun delete(personId: String)

    fun getAllProfiles(): Flow<List<Profile>>

    fun getCurrentProfiles(): Flow<List<Profile>>

    fun imageUrl(path: String): HttpUrl

    @Throws(ParseException::class, IOException::class)
    suspend fun refresh()
    /**
     * Unlike refresh, reset neither suspends nor declares any exception.
     */
    fun reset()
}
