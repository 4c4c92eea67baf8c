/*
 * Declares a stream of the current service, which may be null, plus suspend calls that switch
 * automatic matching or delete biometric history, each declaring I/O, serialization and lookup
 * failures.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories.service

import com.normetra.mobile.features.outdoor_monitoring.data.models.service.PcsService

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerializationException

interface PcsServiceRepository {
    fun getService(): Flow<PcsService?>

    @Throws(IOException::class, SerializationException::class, NoSuchElementException::class)
    suspend fun updateAutomaticMatching(isChecked: Boolean): PcsService?

    @Throws(IOException::class, SerializationException::class, NoSuchElementException::class)
    suspend fun deleteBiometricHistory()
}
