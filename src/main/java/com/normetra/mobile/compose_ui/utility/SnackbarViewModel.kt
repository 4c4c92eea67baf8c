/*
 * Passes snackbar requests from any caller to whoever collects the shared flow. Each message is
 * emitted on the main dispatcher inside the view model's scope.
 */
package com.normetra.mobile.compose_ui.utility

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SnackbarViewModel : ViewModel() {
    /**
     * Has no replay or buffer, so a message emitted while nothing is collecting is lost.
     */
    private val _snackbarMessage = MutableSharedFlow<SnackbarMessage>()
    val snackbarMessage: SharedFlow<SnackbarMessage> = _snackbarMessage.asSharedFlow()

    fun showSnackbar(message: SnackbarMessage) {
        viewModelScope.launch(Dispatchers.Main) {
            _snackbarMessage.emit(message)
        }
    }
}
