/*
 * Holds six Contentful entry IDs, one per geofencing flow, as compile-time constants; they are
 * opaque identifiers that must match the entries stored in the content space.
 */
package com.normetra.mobile.features.automations.geofence_reminders

const val GEOFENCING_OVERVIEW_FLOW_ID = "31DT5y0Pl1HT2p5Jk3drWY"

const val GEOFENCING_ALLOW_PUSH_NOTIFICATIONS_FLOW_ID = "53EJCgaLyoDUqb9kPiyqlS"

const val GEOFENCING_ALLOW_LOCATION_FLOW_ID = "D7k4q3fVSCeihpVPxGwYg"

const val GEOFENCING_ALLOW_BACKGROUND_LOCATION_FLOW_ID = "vrCrWF4lOaxztnGCoPwcz"

const val GEOFENCING_ALLOW_LOCATION_ACCURACY_FLOW_ID = "4q3WGHwoMBnjQExoREUKL7"

const val GEOFENCING_ALLOW_WIFI_SCANNING_FLOW_ID = "4KF17ccEKoRx2DfV2ZCPFK"
