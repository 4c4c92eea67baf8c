/*
 * Maps a possibly null chime type to the PbCameraSettingsChimeType enum and to analytics strings,
 * and each mapping treats null differently.
 */
@file:JvmName("ChimeTypeKt")

package com.normetra.mobile.data.repositories.settings

import com.normetra.mobile.network.data.PbCameraSettingsChimeType

fun ChimeType?.toPb(): PbCameraSettingsChimeType =
    when (this) {
        ChimeType.Mechanical -> PbCameraSettingsChimeType.MECHANICAL
        ChimeType.Digital -> PbCameraSettingsChimeType.DIGITAL
        // A null chime type becomes NO_CHIME.
        ChimeType.NoChime, null -> PbCameraSettingsChimeType.NO_CHIME
    }

fun ChimeType?.toAnalyticsParam(): String =
    when (this) {
        ChimeType.Mechanical -> "mechanical"
        ChimeType.Digital -> "digital"
        ChimeType.NoChime -> "no_chime"
        // Unlike toPb, this keeps null apart from NoChime.
        null -> "unknown"
    }
