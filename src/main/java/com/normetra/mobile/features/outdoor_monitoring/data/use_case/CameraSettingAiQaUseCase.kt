/*
 * Invoked like a function, it returns a stream of AI QA row states.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.use_case

import kotlinx.coroutines.flow.Flow

interface CameraSettingAiQaUseCase {
    operator fun invoke(): Flow<CameraSettingAiQaRowUiState>
}
