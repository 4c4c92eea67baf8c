package com.normetra.mobile.features.automations.geofence_reminders.navigation

import kotlinx.serialization.Serializable

/**
 * The only public route here; a data object gives it a readable toString.
 */
@Serializable
public data object GeofenceArmingRemindersNavGraph
