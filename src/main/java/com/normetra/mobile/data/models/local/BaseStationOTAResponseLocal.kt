/*
 * Holds the result of a base station update check. The flags default to false and the versions to
 * null, so an instance built with no arguments reports no update.
 */
package com.normetra.mobile.data.models.local

import com.normetra.mobile.network.apphubservice.responses.BaseStationModulesVersions

data class BaseStationOTAResponseLocal(
    val otaAvailable: Boolean = false,
    val otaDownload: Boolean = false,
    val automaticInstallEnabled: Boolean = false,
    val currentVersion: BaseStationModulesVersions? = null,
    val updatedVersion: BaseStationModulesVersions? = null
)
