/*
 * Declares logging hooks for the Wi-Fi connect flow: connection start, failure with its
 * NetworkSetupException, success and loss, plus user actions such as retry, exit and contact
 * support.
 */
package com.normetra.mobile.features.wifi_connect

interface WifiConnectAnalytics {
    fun logConnectionStarted()
    fun logWifiConnectionFailed(error: NetworkSetupException)
    fun logRetryAction()
    fun logConnectionSucceeded()
    fun onExitAction()
    fun onEditPassword()
    fun onChangeNetwork()
    fun logCloseClicked()
    fun logContactSupportAction()

    /** Logs that the Wi-Fi connection was lost. */
    fun connectionLost()
}
