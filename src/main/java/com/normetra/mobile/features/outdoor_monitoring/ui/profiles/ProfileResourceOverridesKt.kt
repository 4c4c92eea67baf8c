/*
 * Composition local that carries ProfileResourceOverrides down the Compose tree; reading it with
 * no provider above throws, so callers must provide a value first.
 */
@file:JvmName("ProfileResourceOverridesKt")

package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalProfileResourceOverrides: ProvidableCompositionLocal<ProfileResourceOverrides> =
    compositionLocalOf { error("No ProfileResourceOverrides provided") }
