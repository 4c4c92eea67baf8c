/*
 * Keeps the connection check screen state in a MutableStateFlow and exposes only a read-only
 * StateFlow. initializeForModel fills label, headline and image from the camera model, while
 * showDialog and hideDialog toggle the exit dialog flag.
 */
package com.normetra.mobile.features.speed_test

import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.data.models.extensions.illustration
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.network.common.enums.SsCameraModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ConnectionCheckViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ConnectionCheckUiState())
    val uiState: StateFlow<ConnectionCheckUiState> = _uiState.asStateFlow()

    fun initializeForModel(model: SsCameraModel?) {
        // update applies copy atomically, so showExitDialog keeps its current value; a null model
        // leaves label and image null while the headline is still set.
        _uiState.update {
            it.copy(
                label = model?.getSS3Name(false),
                headline = R.string.speed_test_check_connection_toolbar_title,
                image = model?.illustration
            )
        }
    }

    fun hideDialog() {
        _uiState.update { currentState ->
            currentState.copy(showExitDialog = false)
        }
    }

    fun showDialog() {
        _uiState.update { currentState ->
            currentState.copy(showExitDialog = true)
        }
    }
}
