/*
 * Contract for fetching decrypted Wi-Fi credentials for a serial and sid.
 */
package com.normetra.mobile.data.repositories.wifi_credentials

interface WifiCredentialsRepository {
    suspend fun fetchWifiCredentials(serial: String, sid: String): WifiCredentials
}
