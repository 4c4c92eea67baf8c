package com.normetra.mobile.features.braze.repository

import com.normetra.mobile.core.models.DisplayLevel
import java.util.Locale

// Maps a level name to its DisplayLevel, ignoring case; anything unknown or null is NONE.
private fun String?.displayLevel(): DisplayLevel =
    when (this?.lowercase(Locale.ROOT)) {
        "engagement" -> DisplayLevel.ENGAGEMENT
        "info" -> DisplayLevel.INFO
        "error" -> DisplayLevel.ALERT
        "warning" -> DisplayLevel.WARNING
        else -> DisplayLevel.NONE
    }
