/*
 * Holds two serializable string fields mapped to capitalized JSON keys; the defaults let decoding
 * succeed when either key is missing.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OdmQaAiTogglesNotEditableReasons(
  @SerialName("MachineLearningTrainingEligible")
  val machineLearningTrainingEligible: String = "",
  @SerialName("OperationalQualityAssuranceReviewEligible")
  val operationalQualityAssuranceReviewEligible: String = "",
)
