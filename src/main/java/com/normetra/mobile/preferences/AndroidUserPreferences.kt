/*
 * Android extension of UserPreferences that exposes flows for watching camera order, overview,
 * first-arming and arming-callout state.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ArmingCallout
import kotlinx.coroutines.flow.Flow

interface AndroidUserPreferences : UserPreferences {
    fun monitorCamerasReorderPreferences(locationId: String): Flow<List<String>>
    fun monitorOdmonOverviewSeen(locationId: String): Flow<Boolean>
    fun monitorSystemArmedForTheFirstTime(locationId: String): Flow<Boolean>
    fun monitorArmingCalloutDismissed(callout: ArmingCallout): Flow<Boolean>
}
