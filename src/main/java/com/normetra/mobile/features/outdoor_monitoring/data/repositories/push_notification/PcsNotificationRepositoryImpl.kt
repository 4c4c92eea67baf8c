/*
 * Reads and writes one user's push notification setting through the REST service. The location
 * comes from a flow and is read fresh on each read call. A 404 from the server on read becomes a
 * default setting instead of an error.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories.push_notification

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.request.PcsNotificationSettingRequest
import com.normetra.mobile.features.outdoor_monitoring.data.network.SsPcsRestService

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import retrofit2.HttpException

class PcsNotificationRepositoryImpl(
    private val restClient: SsPcsRestService,
    private val locationIdFlow: Flow<String>,
    private val userId: String,
) : PcsNotificationRepository {

    override suspend fun getPushNotificationSetting(): PcsNotificationSetting {
        // Suspends until the flow emits and takes only that first value, so a later location
        // change affects only the next call.
        val locationId = locationIdFlow.first()

        return try {
            // The service returns every setting for the user; first throws NoSuchElementException
            // when none matches, and nothing here catches it.
            restClient.getNotificationSettings(userId).first { it.sid == locationId }
        } catch (e: CancellationException) {
            // Rethrow CancellationException since it is thrown as the normal way
            // to interrupt running coroutines.
            throw e
        } catch (e: HttpException) {
            when (e.code()) {
                // HTTP 404 Not Found falls back to a default setting for this location
                404 -> {
                    // Only userId and sid are given, so every other field keeps its constructor
                    // default.
                    PcsNotificationSetting(
                        userId = userId,
                        sid = locationId
                    )
                }

                else -> {
                    throw e
                }
            }
        }
    }

    override suspend fun updatePushNotificationSetting(setting: PcsNotificationSetting): PcsNotificationSetting {
        if (setting.sid == null) error("Sid should not be null")

        val updatedPcsNotificationSetting = PcsNotificationSettingRequest(
            sid = setting.sid,
            push = setting.push,
            email = setting.email
        )

        // The user comes from the setting rather than this repository's userId, and the server's
        // reply is returned as the stored setting.
        return restClient.updateNotificationSettings(setting.userId, updatedPcsNotificationSetting)
    }
}
