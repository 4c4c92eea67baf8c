package com.normetra.mobile.features.wifi_connect

/**
 * Repository for storing WiFi credentials during the setup flow.
 */
class WiFiConnectRepository(var networkSsid: String? = null, var networkPassword: String? = null)
