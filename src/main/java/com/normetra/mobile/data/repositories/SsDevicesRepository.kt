package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.extensions.mergeLockData
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.responses.GetPbSensorsV3Response
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.openapi.sensor_data.model.SensorsResponse
import java.time.Instant
import timber.log.Timber

private fun List<PbSensorV3>.containsLocks() = firstOrNull { it.type == PbSensorType.LOCK } != null

/**
 * Only LOCK sensors are touched; others pass through unchanged, and list order and size are kept.
 */
private fun List<PbSensorV3>.mergeLocks(locks: List<SsDoorLockResponse?>?): List<PbSensorV3> {
    return map { if (it.type == PbSensorType.LOCK) it.mergeLockData(locks.findLock(it.serial)) else it }
}

/**
 * A missing match only logs a warning and keeps the sensor as it was, so merging never fails on
 * absent lock data.
 */
private fun PbSensorV3.mergeLockData(lock: SsDoorLockResponse?): PbSensorV3 {
    return if (lock == null) {
        Timber.w("Lock sensor ${serial} not found from locks response")
        this
    } else {
        // This resolves to the imported extension taking a non-null lock, not to this function,
        // since lock is smart-cast here.
        mergeLockData(lock)
    }
}

/**
 * Both a null list and null entries are tolerated; the first lock with a matching serial wins.
 */
private fun List<SsDoorLockResponse?>?.findLock(serial: String): SsDoorLockResponse? {
    return this?.find { it?.serial == serial }
}

/**
 * All three timestamps are epoch seconds, so 0 maps to 1970-01-01T00:00:00Z.
 */
fun SensorsResponse.toGetPbSensorsV3Response(): GetPbSensorsV3Response {
    return GetPbSensorsV3Response(
        sensors = sensors.map { it.toPb() },
        success = success,
        account = account,
        lastUpdated = Instant.ofEpochSecond(lastUpdated),
        lastSynced = Instant.ofEpochSecond(lastSynced),
        lastStatusUpdate = Instant.ofEpochSecond(lastStatusUpdate)
    )
}
