/*
 * Each check reads the capabilities of the active network at the moment of the call.
 * monitorNetwork turns the default-network callbacks into a stream of that same availability
 * check. A missing system service gives false or a null value instead of an exception.
 */
package com.normetra.mobile.data.repositories

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.normetra.mobile.data.models.NetworkRSSIInfo
import com.normetra.mobile.data.models.NetworkType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's connectivity, read from the system's ConnectivityManager and WifiManager.
 */
class ConnectivityRepositoryImpl(context: Context) : ConnectivityRepository {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * Taken from the application context, so it does not keep a reference to the passed context.
     */
    private val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java)

    private fun activeCapabilities(): NetworkCapabilities? =
        connectivityManager?.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

    /**
     * No active network counts as unavailable; otherwise the result depends only on whether the
     * network claims internet capability.
     */
    override fun isNetworkAvailable(): Boolean =
        activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * Wi-Fi must be switched on and also be the transport of the active network; Wi-Fi switched on
     * while traffic goes over cellular gives false.
     */
    override fun isWiFiOnAndConnected(): Boolean =
        isWiFiEnabled() && activeCapabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    override fun isWiFiEnabled(): Boolean = wifiManager?.isWifiEnabled == true

    /** The signal strength of the active network: Wi-Fi RSSI in dBm; none for cellular. */
    @Suppress("DEPRECATION")
    override fun getNetworkRssiInfo(): NetworkRSSIInfo? {
        val capabilities = activeCapabilities() ?: return null
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                NetworkRSSIInfo(NetworkType.WIFI, wifiManager?.connectionInfo?.rssi)
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                NetworkRSSIInfo(NetworkType.CELLULAR, null)
            else -> null
        }
    }

    /** Emits whether a network is available now and again on every change. */
    override fun monitorNetwork(): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Each callback checks the availability again instead of using the network it
            // receives; distinctUntilChanged then drops repeated values, such as several
            // capability changes that all leave it available.
            override fun onAvailable(network: Network) {
                trySend(isNetworkAvailable())
            }

            override fun onLost(network: Network) {
                trySend(isNetworkAvailable())
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                trySend(isNetworkAvailable())
            }
        }
        // Sent before registering, so a collector gets a value at once even if no callback fires.
        trySend(isNetworkAvailable())
        connectivityManager?.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until collection stops, then unregisters the callback.
        awaitClose { connectivityManager?.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
