/*
 * Picks a profile's image: the main photo, else the first face's image file, else null.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.ext

import androidx.compose.runtime.Stable
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile

@Stable
fun Profile.image() = mainPhoto ?: faces.firstOrNull()?.imgFile
