/*
 * Fetches Wi-Fi credentials for a serial and sid by sending this instance's X25519 public key and
 * salt to the app hub service. It then decrypts the returned container with the matching private
 * key and salt, and parses the plaintext as JSON. The key pair and salt are created once, at
 * construction, and reused for every fetch on the same instance.
 */
package com.normetra.mobile.data.repositories.wifi

import com.normetra.mobile.data.repositories.wifi_credentials.WifiCredentials
import com.normetra.mobile.data.repositories.wifi_credentials.WifiCredentialsRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.WifiCredentialsRequestBody
import com.normetra.mobile.network.apphubservice.responses.WifiCredentialsResponse
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.json.Json

@OptIn(ExperimentalEncodingApi::class)
class WifiCredentialsRepositoryImpl(
    private val appHubRestService: SsAppHubRestService,
    private val json: Json
) : WifiCredentialsRepository {

    private val clientPublicKey: ByteArray
    private val clientPrivateKey: ByteArray
    private val salt: ByteArray

    init {
        val keys = WifiCredentialsCryptoHelper.generateClientKeys()
        clientPublicKey = keys.first
        clientPrivateKey = keys.second
        salt = WifiCredentialsCryptoHelper.generateSalt()
    }

    override suspend fun fetchWifiCredentials(
        serial: String,
        sid: String
    ): WifiCredentials {
        val response = getWifiCredentials(serial, sid)
        return handleSuccessResponse(response)
    }

    private suspend fun getWifiCredentials(serial: String, sid: String): WifiCredentialsResponse {
        val body = WifiCredentialsRequestBody(
            publicKey = Base64.encode(clientPublicKey),
            salt = Base64.encode(salt)
        )
        return appHubRestService.getWifiCredentials(
            serial, sid, body
        )
    }

    private fun handleSuccessResponse(response: WifiCredentialsResponse): WifiCredentials {
        // A null or zero errorCode counts as success; any other value, such as 3, throws before
        // decryption.
        if (response.errorCode != null && response.errorCode != 0) {
            throw IllegalArgumentException("Received error code from server: ${response.errorCode}")
        }

        // Size-check, tag and Base64 failures are all rethrown as IllegalStateException, with the
        // original exception kept as the cause.
        val decryptedData = try {
            WifiCredentialsCryptoHelper.decryptCredentials(
                salt,
                clientPrivateKey,
                Base64.decode(response.publicKey),
                response.secureContainer
            )
        } catch (e: Exception) {
            throw IllegalStateException("Decryption failed: ${e.message}", e)
        }

        // The plaintext must be a JSON object with ssid and password strings.
        return json.decodeFromString<WifiCredentials>(decryptedData)
    }
}
