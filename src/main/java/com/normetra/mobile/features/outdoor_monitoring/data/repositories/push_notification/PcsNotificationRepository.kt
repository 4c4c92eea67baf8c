/*
 * Declares the suspend calls that read and write one push notification setting; @Throws makes the
 * parse, I/O and state failures visible to Java callers as checked exceptions.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories.push_notification

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.features.outdoor_monitoring.data.network.ParseException

import java.io.IOException

interface PcsNotificationRepository {
    @Throws(ParseException::class, IOException::class)
    suspend fun getPushNotificationSetting(): PcsNotificationSetting

    @Throws(ParseException::class, IOException::class, IllegalStateException::class)
    suspend fun updatePushNotificationSetting(setting: PcsNotificationSetting): PcsNotificationSetting
}
