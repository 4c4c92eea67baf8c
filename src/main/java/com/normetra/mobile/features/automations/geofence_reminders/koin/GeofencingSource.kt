package com.normetra.mobile.features.automations.geofence_reminders.koin

import com.normetra.contentful.ContentfulId

/**
 * Contentful IDs of the geofencing flows.
 */
data class GeofencingSource(
    val geofencingOverviewContentfulId: ContentfulId,
    val geofencingAllowPushNotificationsContentfulId: ContentfulId,
    val geofencingAllowLocationContentfulId: ContentfulId,
    val geofencingAllowBackgroundLocationContentfulId: ContentfulId,
    val geofencingAllowLocationAccuracyContentfulId: ContentfulId,
    val geofencingAllowWifiScanningContentfulId: ContentfulId
)
