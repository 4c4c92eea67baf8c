/*
 * Names five stages of a base station OTA process, from INIT to COMPLETED.
 */
package com.normetra.mobile.data.network.manager.base_station_ota

enum class BaseStationOTAStages {
    INIT, DOWNLOADING, INSTALLING, FAILED, COMPLETED
}
