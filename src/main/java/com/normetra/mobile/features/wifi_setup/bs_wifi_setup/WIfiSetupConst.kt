/*
 * Length limits for base-station SSIDs and passwords. Both ranges are inclusive, so an SSID may
 * have 1 to 31 characters and a password 8 to 31.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

const val BS_SSID_CHARS_LIMIT = 31
const val BS_PASSWORD_MAX_CHARS_LIMIT = 31
const val PASSWORD_MIN_CHARS_LIMIT = 8

val BASE_STATION_SSID_RANGE = 1..BS_SSID_CHARS_LIMIT

val BASE_STATION_PASSWORD_RANGE = PASSWORD_MIN_CHARS_LIMIT..BS_PASSWORD_MAX_CHARS_LIMIT
