/*
 * Koin qualifiers and scope ID for the familiar face scope, plus intent extra keys for the
 * returned profile ID and the analytics source.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import org.koin.core.qualifier.named

val FAMILIAR_FACE_SCOPE = named("familiar-face-scope")
const val FAMILIAR_FACE_KOIN_SCOPE_ID = "familiar_face_koin_scope"
val FAMILIAR_FACE_CACHE_DIR = named("familiar-face-cache-dir")
const val PROFILE_DETAILS_PROFILE_ID_EXTRA = "profile-id"
const val PROFILE_DETAILS_ANALYTICS_SOURCE_EXTRA = "analytics-source"
