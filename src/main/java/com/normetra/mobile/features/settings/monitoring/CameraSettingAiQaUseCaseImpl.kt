/*
 * Turns the monitoring repository's feature list into the UI state for the camera setting AI QA
 * row, recomputed on every emission of the features flow. Each list yields None unless ML training
 * or operational QA review is available, and otherwise an AiQa state whose flag comes from the
 * recording access and operational QA review entries.
 */
package com.normetra.mobile.features.settings.monitoring

import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaRowUiState
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaUseCase
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.extensions.isTrue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CameraSettingAiQaUseCaseImpl(
    private val locationMonitoringRepository: LocationMonitoringRepository
) : CameraSettingAiQaUseCase {
    override fun invoke(): Flow<CameraSettingAiQaRowUiState> = aiQAState()

    private fun aiQAState(): Flow<CameraSettingAiQaRowUiState> {
        val monitoringFeatures = locationMonitoringRepository.features
        // Only these two flags decide whether the row appears; INTERNAL_REVIEW_RECORDING_ACCESS is
        // read separately below.
        val aiQaSet = setOf(
            MonitoringFeatureFlag.ML_TRAINING,
            MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW
        )

        return monitoringFeatures.map { feature ->
            val aiQaFeatures = feature.filter {
                aiQaSet.contains(it.name)
            }
            // The row is only shown when at least one AI QA feature is available
            if (aiQaFeatures.any { it.availability.isAvailable }) {
                val internalReviewRecordingAccessFeature = feature.firstOrNull { it.name == MonitoringFeatureFlag.INTERNAL_REVIEW_RECORDING_ACCESS }
                val operationalQaReviewFeature = feature.firstOrNull { it.name == MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW }

                // The flag is true only when the review's enabled value is null, not false: for
                // example, with recording access enabled and the review available and editable but
                // enabled set to false, the result is AiQa(false).
                return@map if (internalReviewRecordingAccessFeature?.enabled.isTrue()
                    && operationalQaReviewFeature?.enabled == null
                    && operationalQaReviewFeature?.availability?.isAvailable.isTrue()
                    && operationalQaReviewFeature?.availability?.isEditable.isTrue()) {
                    CameraSettingAiQaRowUiState.AiQa(true)
                } else {
                    CameraSettingAiQaRowUiState.AiQa(false)
                }
            }

            // Reached when neither AI QA feature is available, including when the feature list is
            // empty.
            return@map CameraSettingAiQaRowUiState.None
        }
    }
}
