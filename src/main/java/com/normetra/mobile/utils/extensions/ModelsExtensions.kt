/*
 * Converts the base station OTA network response into its local model and reads the current base
 * station version string from that model, with isValid checking that a response carries the needed
 * flags.
 */
package com.normetra.mobile.utils.extensions

import com.normetra.mobile.data.models.local.BaseStationOTAResponseLocal
import com.normetra.mobile.network.apphubservice.responses.BaseStationOTAResponse
import retrofit2.Response

/**
 * True only when the call succeeded and the body has both otaAvailable and otaDownload set; other
 * fields may still be null.
 */
fun Response<BaseStationOTAResponse>.isValid(): Boolean =
    isSuccessful && body() != null && body()?.otaAvailable != null && body()?.otaDownload != null

/**
 * A null receiver or null flags give false for every flag and null versions.
 */
fun BaseStationOTAResponse?.toBaseStationOTAResponseLocal(): BaseStationOTAResponseLocal =
    BaseStationOTAResponseLocal(
        otaAvailable = this?.otaAvailable == true,
        otaDownload = this?.otaDownload == true,
        automaticInstallEnabled = this?.automaticInstallEnabled == true,
        currentVersion = this?.currentVersion,
        updatedVersion = this?.updatedVersion
    )

fun BaseStationOTAResponseLocal?.currentBaseStationVersionString(): String? =
    this?.currentVersion?.baseStation?.version?.versionString
