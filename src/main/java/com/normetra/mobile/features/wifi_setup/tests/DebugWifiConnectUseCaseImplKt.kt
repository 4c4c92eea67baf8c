/*
 * Known debug network names with their accepted passwords; throw_ names trigger errors before any
 * password is compared.
 */
@file:JvmName("DebugWifiConnectUseCaseImplKt")

package com.normetra.mobile.features.wifi_setup.tests

val debugNetworkInfo = mapOf(
    "wifi_1" to "123456789",
    "Test_Network" to "123456789",
    "Home_WiFi" to "123456789",
    "throw_backend_failure" to "any_password",
    "throw_no_internet" to "any_password",
    "throw_ble_error" to "any_password"
)
