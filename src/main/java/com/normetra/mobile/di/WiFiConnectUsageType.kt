/*
 * Lists the usage types that a WiFiConnectSource can carry.
 */
package com.normetra.mobile.di

enum class WiFiConnectUsageType {
    Debug,
    BaseStationNetworkWifiSetup
}
