/*
 * Adds no members to ProfileIdArgs and only gives implementers a distinct type.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

interface ProfilePhotoUploadArgs : ProfileIdArgs
