/*
 * Holds a file-private predicate telling, for given LocationDetails, whether pins access is
 * granted.
 */
package com.normetra.mobile.tools.deeplink

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility

private val ExternalLinkHandlerGotoPinsSettingsScreen: (LocationDetails) -> Boolean = SettingsAccessUtility::hasAccessToPins
