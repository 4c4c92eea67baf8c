/*
 * Models a JSON constraints object whose properties are all nullable strings, so any key missing
 * from the payload leaves its property null.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import com.google.gson.annotations.SerializedName

/**
 * The four annotated properties read hyphenated or capitalised JSON keys, while the four
 * unannotated ones read keys matching their Kotlin names.
 */
data class MonitoringErrorConstraints(
    @SerializedName("LiveGuardProtection-PreLaunchBeta-TermsAndConditions")
    val watchTowerBetaTermsAndCondition: String? = null,
    @SerializedName("LiveGuardProtection-PreLaunchBeta-Program")
    val watchTowerPreLaunchBetaFeature: String? = null,
    @SerializedName("VisualVerification") val visualVerificationFeature: String? = null,
    @SerializedName("LiveGuardProtection") val liveGuardProtectionFeature: String? = null,
    val isBoolean: String? = null,
    val isString: String? = null,
    val isDefined: String? = null,
    val isNotEmpty: String? = null,
)
