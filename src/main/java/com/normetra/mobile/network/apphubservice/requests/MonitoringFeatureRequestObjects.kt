package com.normetra.mobile.network.apphubservice.requests

/** Feature flag for the Live Guard Protection */
const val MONITORING_FEATURE_FLAG_LGP = "LiveGuardProtection"

/** Feature flag for the Visual Verification */
const val MONITORING_FEATURE_VISUAL_VERIFICATION = "VisualVerification"

/** Feature flag for any offered Beta programs */
const val MONITORING_FEATURE_VISUAL_BETA_PROGRAM_INTEREST_LIST = "BetaProgramsInterestList"

/** Flag name for internal review recording access. */
const val MONITORING_FEATURE_INTERNAL_REVIEW_ACCESS = "InternalReviewRecordingAccess"

/** Flag name for operational quality assurance review eligibility. */
const val MONITORING_FEATURE_OPERATIONAL_QA_REVIEW = "OperationalQualityAssuranceReviewEligible"

/** Flag name for machine learning training eligibility. */
const val MONITORING_FEATURE_ML_TRAINING = "MachineLearningTrainingEligible"

/**
 * Name for the Live Guard Protection pre-launch beta program.
 */
const val MONITORING_FEATURE_WATCHTOWER_PRE_LAUNCH_BETA_PROGRAM = "LiveGuardProtection-PreLaunchBeta-Program"

/**
 * Name for the terms and conditions of the Live Guard Protection pre-launch beta program.
 */
const val MONITORING_FEATURE_WATCHTOWER_BETA_TERMS_AND_CONDITIONS =
    "LiveGuardProtection-PreLaunchBeta-TermsAndConditions"
