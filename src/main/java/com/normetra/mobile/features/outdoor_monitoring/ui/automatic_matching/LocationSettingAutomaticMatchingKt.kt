/*
 * Maps an optional service record onto the three automatic matching flags through nested null and
 * disabled checks on its facial recognition feature. A missing service yields all false, and a
 * service without that feature sets only hasAutomaticMatching. A disabled feature keeps
 * featureEnabled false. Otherwise featureEnabled is true and facialRecognition mirrors the
 * enrollment flag.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

import com.normetra.mobile.features.outdoor_monitoring.data.models.service.PcsService
import com.normetra.mobile.features.outdoor_monitoring.data.models.service.PcsServiceFeaturesType

internal fun PcsService?.toLocationSettingUIState(): LocationSettingAutomaticMatching {
    // check hasAutomaticMatching by checks of non-null pcsService
    // check featureEnabled by checks enabled or not of facialRecognition Case

    return when (this) {
        null -> {
            LocationSettingAutomaticMatching(
                hasAutomaticMatching = false,
                facialRecognition = false,
                featureEnabled = false,
            )
        }

        else -> {
            // Binding to a local lets the later branches read disabled and isEnrolled on a
            // smart-cast non-null value; a null features object also lands in the null branch.
            when (val facialRecognition = this.features?.facialRecognition) {
                null -> {
                    LocationSettingAutomaticMatching(
                        hasAutomaticMatching = true,
                        facialRecognition = false,
                        featureEnabled = false,
                    )
                }

                else -> {
                    when {
                        // Disabled wins over enrollment: a disabled but enrolled feature still
                        // reports facialRecognition false.
                        facialRecognition.disabled -> {
                            // Facial Recognition is disabled
                            // Feature Enabled = false
                            return LocationSettingAutomaticMatching(
                                hasAutomaticMatching = true,
                                facialRecognition = false,
                                featureEnabled = false,
                            )
                        }

                        else -> {
                            // Facial Recognition is not disabled
                            // Check if the facial recognition is enrolled
                            return LocationSettingAutomaticMatching(
                                hasAutomaticMatching = true,
                                facialRecognition = facialRecognition.isEnrolled,
                                featureEnabled = true,
                            )
                        }
                    }
                }
            }
        }
    }
}
