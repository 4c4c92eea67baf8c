/*
 * Writes each Wi-Fi connect analytics event to Timber as a debug log under one fixed tag, without
 * reporting it anywhere else. Every override logs a fixed message, except connection failures,
 * which are first mapped to a short label for each error kind.
 */
package com.normetra.mobile.features.wifi_setup.tests

import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.WifiConnectAnalytics
import timber.log.Timber

class DebugWifiConnectAnalyticsImpl : WifiConnectAnalytics {
    private val tag = "DebugWifiConnectAnalytics"

    override fun logConnectionStarted() {
        Timber.tag(tag).d("WiFi connection started")
    }

    override fun logConnectionSucceeded() {
        Timber.tag(tag).d("WiFi connection succeeded")
    }

    override fun logWifiConnectionFailed(error: NetworkSetupException) {
        // The when has no else branch, so it compiles only while these four subtypes cover every
        // NetworkSetupException; a new subtype needs a branch here. Only backend failures add a
        // number, for example attempt 2 logs "BackEndFailure, attempt 2".
        val message = when (error) {
            is NetworkSetupException.BackEndFailure -> "BackEndFailure, attempt ${error.attempt}"
            is NetworkSetupException.ConnectedNoInternet -> "ConnectedNoInternet"
            is NetworkSetupException.WrongNetwork -> "WrongNetwork"
            is NetworkSetupException.WrongPassword -> "WrongPassword"
        }
        // Only the label is logged, not the exception, so no stack trace is written.
        Timber.tag(tag).d(message)
    }

    override fun connectionLost() {
        Timber.tag(tag).d("WiFi connection lost")
    }

    override fun logRetryAction() {
        Timber.tag(tag).d("WiFi connection retry action clicked")
    }

    override fun logContactSupportAction() {
        Timber.tag(tag).d("WiFi connection contact support action clicked")
    }

    override fun logCloseClicked() {
        Timber.tag(tag).d("WiFi connection close clicked")
    }

    override fun onExitAction() {
        Timber.tag(tag).d("WiFi connection exit action clicked")
    }

    override fun onChangeNetwork() {
        Timber.tag(tag).d("WiFi connection change network action clicked")
    }

    override fun onEditPassword() {
        Timber.tag(tag).d("WiFi connection edit password action clicked")
    }
}
