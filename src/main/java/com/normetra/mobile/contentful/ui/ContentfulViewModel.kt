/*
 * Loads one contentful screen by id and exposes the result as a read-only state flow. Each load
 * call resets the state to Loading, then fetches the model on the view model's scope and swaps in
 * Loaded, NotFound or LoadError.
 */
package com.normetra.mobile.contentful.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class ContentfulViewModel(
    private val service: SSContentfulService,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val screenId: String,
    private val inputVariables: Map<String, String>
) : ViewModel() {
    private val _uiState = MutableStateFlow<ContentfulUiState>(ContentfulUiState.Loading)
    /**
     * Built once from the constructor map, so every Loaded state from this instance carries the
     * same input object.
     */
    private val input = ContentfulInput(inputVariables)

    val uiState: StateFlow<ContentfulUiState> = _uiState.asStateFlow()

    fun load() {
        _uiState.value = ContentfulUiState.Loading
        viewModelScope.launch {
            _uiState.value = try {
                val screen = service.loadModel(screenId)
                if (screen != null) {
                    ContentfulUiState.Loaded(screen, input)
                } else {
                    // A null model means no screen has this id; that is logged rather than
                    // reported as an error.
                    crashlyticsRepository.log("Contentful ID $screenId not found.")
                    ContentfulUiState.NotFound
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Timber.e(exception)
                ContentfulUiState.LoadError(exception)
            }
        }
    }
}
