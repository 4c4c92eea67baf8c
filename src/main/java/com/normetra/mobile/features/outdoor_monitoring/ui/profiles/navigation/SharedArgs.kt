/*
 * Defines photoUri as a compile-time constant key string for navigation arguments.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

const val photoUriRawValue = "photoUri"
