/*
 * Names of custom events sent to Braze; initBraze logs the name it is given on every onResume of
 * its activity, as OutdoorMonitoringBrazeImpl does with ON_FAMILIAR_FACES.
 */
package com.normetra.mobile.utils.braze

/**
 * A constant's name may change freely, but its value is the exact string Braze receives.
 */
const val ON_TIMELINE = "onTimeline"
const val ON_OVERVIEW = "onOverview"
const val ON_SYSTEM_OFF = "onSystemOff"
const val ON_SYSTEM_HOME = "onSystemHome"
const val ON_MY_SYSTEM = "onMySystem"
const val ON_AUTOMATIONS = "onAutomations"
const val ON_DEVICE_SETTINGS = "onDeviceSettings"
const val ON_LOCATION_SETTINGS = "onLocationSettings"
const val ON_BS_SETTINGS = "onBSSettings"
const val ON_CAMERA_SETTINGS = "onCameraSettings"
const val ON_NOTIFICATION_SETTINGS = "onNotificationSettings"
const val ON_PLAN_AND_BILLING = "onPlanAndBilling"
const val ON_HELP_AND_SUPPORT = "onHelpAndSupport"
const val ON_ACCOUNT_SETTINGS = "onAccountSettings"
const val ON_APP_SETTINGS = "onAppSettings"
const val ON_MESSAGE_CENTER = "onMessageCenter"
const val ON_CAMERA_LIST_VIEWED = "onCameraListViewed"
const val ON_FAMILIAR_FACES = "onFamiliarFaces"
