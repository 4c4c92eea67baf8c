package com.normetra.mobile.network.apphubservice.requests

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.serialization.MonitoringFeatureFlagSerializer

import kotlinx.serialization.Serializable

/**
 * Enum of the configurable monitoring feature flags, each carrying its flag name.
 */
@Serializable(with = MonitoringFeatureFlagSerializer::class)
enum class MonitoringFeatureFlag(val flag: String) {

    /** A feature flag for LiveGuard™ Protection participation. */
    @SerializedName(MONITORING_FEATURE_FLAG_LGP)
    LIVE_GUARD_PROTECTION(MONITORING_FEATURE_FLAG_LGP),

    /** A feature flag for Visual Verification. */
    @SerializedName(MONITORING_FEATURE_VISUAL_VERIFICATION)
    VISUAL_VERIFICATION(MONITORING_FEATURE_VISUAL_VERIFICATION),

    /** A feature flag for beta program participation. */
    @SerializedName(MONITORING_FEATURE_VISUAL_BETA_PROGRAM_INTEREST_LIST)
    BETA_PROGRAM_INTEREST_LIST(MONITORING_FEATURE_VISUAL_BETA_PROGRAM_INTEREST_LIST),

    /** A feature flag for internal review recording access. */
    @SerializedName(MONITORING_FEATURE_INTERNAL_REVIEW_ACCESS)
    INTERNAL_REVIEW_RECORDING_ACCESS(MONITORING_FEATURE_INTERNAL_REVIEW_ACCESS),

    /** A feature flag for operational quality assurance review eligibility. */
    @SerializedName(MONITORING_FEATURE_OPERATIONAL_QA_REVIEW)
    OPERATIONAL_QA_REVIEW(MONITORING_FEATURE_OPERATIONAL_QA_REVIEW),

    /** A feature flag for machine learning training eligibility. */
    @SerializedName(MONITORING_FEATURE_ML_TRAINING)
    ML_TRAINING(MONITORING_FEATURE_ML_TRAINING),

    /** A feature flag for the Live Guard Protection pre-launch beta program. */
    @SerializedName(MONITORING_FEATURE_WATCHTOWER_PRE_LAUNCH_BETA_PROGRAM)
    WATCHTOWER_PRE_LAUNCH_BETA_PROGRAM(MONITORING_FEATURE_WATCHTOWER_PRE_LAUNCH_BETA_PROGRAM),

    /** A feature flag for the pre-launch beta program's terms and conditions. */
    @SerializedName(MONITORING_FEATURE_WATCHTOWER_BETA_TERMS_AND_CONDITIONS)
    WATCHTOWER_PRE_LAUNCH_BETA_TERMS_AND_CONDITIONS(MONITORING_FEATURE_WATCHTOWER_BETA_TERMS_AND_CONDITIONS),

    UNKNOWN("unknown")
}
