/*
 * Lists the row actions, with separate connected and unconnected network entries.
 */
package com.normetra.mobile.features.settings.general.ss3

enum class RootSettingsRowAction { STATUS_LIGHT, AUDIO_ALERTS, ALARM_SIREN, DELAYS, NETWORK_NOT_CONNECTED, NETWORK_CONNECTED, FW_VERSION, FW_UPDATE }
