/*
 * Holds one Boolean flag per location settings feature, each defaulting to false, so an instance
 * built with no arguments grants nothing.
 */
package com.normetra.mobile.features.settings.location.new_location

/**
 * Because this is a data class, copy can change single flags while all the others keep their
 * values.
 */
data class LocationSettingsAccess(
    val locationInformationAccess: Boolean = false,
    val locationInformationEnabled: Boolean = false,
    val locationNameAccess: Boolean = false,
    val dispatchNotesAccess: Boolean = false,
    val safeWordAccess: Boolean = false,
    val pinsAccess: Boolean = false,
    val emergencyContactsAccess: Boolean = false,
    val practiceModeAccess: Boolean = false,
    val monitoringCertificateAccess: Boolean = false,
    val automaticMatchingAccess: Boolean = false,
    val permittingAccess: Boolean = false,
    val clickToCancelAccess: Boolean = false,
    val timeZoneAccess: Boolean = false,
    val dataPrivacyAccess: Boolean = false,
)
