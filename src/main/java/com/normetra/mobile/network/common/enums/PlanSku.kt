/*
 * Subscription plan SKUs as Gson reads them, with display text for each. Hyphenated SKUs need
 * SerializedName because a Kotlin identifier cannot contain a hyphen, so "SSEDSM-2" maps to
 * SSEDSM_2, while the other constants map by their own name. fromJson turns a raw JSON value into
 * a constant, and title and features turn a constant into user-facing text.
 */
package com.normetra.mobile.network.common.enums

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

enum class PlanSku {
    SSBAPP,
    SSBAPPCAM,
    SSBCV1,
    SSBCV1_GB,
    SSEDSM2,
    SSEDSM2_GB,
    SSFPAPP,

    @SerializedName("SSFPAPP-Y")
    SSFPAPP_Y,

    @SerializedName("SSEDSM2-Y")
    SSEDSM2_Y,
    SSEDPS1,
    SSEDPS2,

    @SerializedName("SSEDSM-2")
    SSEDSM_2,
    SSEDSY2,

    SSSLFCAM,
    SSEDCM1,
    SSEDCMU,
    SSSAPP,

    @SerializedName("SSSAPP-Y")
    SSSAPP_Y,
    SSEDBC1,
    SSEDBM1,
    SSEDBM2,
    SSEDLM1,

    @SerializedName("SSEDSM-3")
    SSEDSM_3,
    SSEDSM1,
    SSEDSMC1,
    SSEDSPP1,

    @SerializedName("SSEDSY-3")
    SSEDSY_3,
    SSEDSY1,
    SSEDBM1_GB,
    SSEDBC1_GB,
    SSEDCMU_GB,

    SSSAPPCAM,
    UNKNOWN;

    /**
     * Several SKUs share one title; for example, SSEDSM2 and SSEDSM_2 both read "Interactive
     * Monitoring". UNKNOWN reaches the else branch and yields an empty string.
     */
    fun title(): String = when (this) {
        SSBAPP, SSBAPPCAM, SSBCV1_GB, SSEDCMU_GB -> "Basic App Control"
        SSBCV1 -> "Live-View Only"
        SSEDSM2, SSEDSM_2 -> "Interactive Monitoring"
        SSEDSM2_Y, SSEDSY2 -> "Interactive Monitoring Yearly"
        SSEDSM2_GB, SSEDPS1, SSEDPS2 -> "Pro Premium"
        SSSLFCAM -> "Self Monitoring"
        SSEDCM1 -> "Single Camera Recording"
        SSEDCMU -> "Unlimited Camera Recordings"
        SSSAPP, SSEDBM1, SSEDBM2, SSEDLM1, SSEDSM_3, SSEDSM1, SSEDSMC1, SSSAPPCAM -> "Standard Monitoring"
        SSSAPP_Y, SSEDSY_3, SSEDSY1 -> "Standard Monitoring Yearly"
        SSEDBC1 -> "Standard Monitoring w/ Cam Rec"
        SSEDSPP1 -> "Standard Prepaid"
        SSEDBM1_GB, SSEDBC1_GB -> "Pro"
        SSFPAPP -> "Core"
        SSFPAPP_Y -> "Core Yearly"
        else -> ""
    }

    /**
     * This has no else branch, so a new constant fails to compile until it is placed in a branch.
     * UNKNOWN gets the generic "paid features".
     */
    fun features(): String = when (this) {
        SSBAPP, SSBAPPCAM, SSBCV1_GB, SSEDCMU_GB, SSBCV1, UNKNOWN -> "paid features"
        SSEDSM2, SSEDSM_2, SSEDSM2_Y, SSEDSY2, SSEDSM2_GB, SSEDPS1, SSEDPS2 ->
            "24/7 police, fire and medical dispatch, video verification, and unlimited camera recordings"
        SSSLFCAM, SSEDCM1, SSEDCMU -> "unlimited camera recordings and unlimited timeline history"
        SSSAPP, SSEDBM1, SSEDBM2, SSEDLM1, SSEDSM_3, SSEDSM1, SSEDSMC1, SSSAPPCAM,
        SSSAPP_Y, SSEDSY_3, SSEDSY1, SSEDBC1, SSEDSPP1, SSEDBM1_GB, SSEDBC1_GB ->
            "24/7 police, fire and medical dispatch"
        SSFPAPP, SSFPAPP_Y ->
            "24/7 police, fire and medical dispatch, live guard protection, and unlimited camera recordings"
    }

    companion object {
        /**
         * Gson applies the same serialized names here, so "\"SSEDSM-2\"" gives SSEDSM_2. A thrown
         * exception is logged and yields UNKNOWN, and null input also yields UNKNOWN.
         */
        fun fromJson(str: String?): PlanSku {
            if (str != null) {
                try {
                    return Gson().fromJson(str, PlanSku::class.java)
                } catch (e: Exception) {
                    Timber.w(e, "Could not parse plan SKU")
                }
            }
            return UNKNOWN
        }
    }
}
