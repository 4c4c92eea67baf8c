/*
 * Holds a file-private reference to SettingsAccessUtility's location-information access check.
 */
package com.normetra.mobile.tools.deeplink

import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility

private val ExternalLinkHandlerGotoEmergencyContactsScreen = SettingsAccessUtility::hasAccessToLocationInformation
