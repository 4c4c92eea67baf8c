/*
 * Drives the movers web screen by preparing auth cookies, then building the web app URL that the
 * UI loads, all exposed through a single `MoversUiState` flow. On creation it sets `isLoading`,
 * awaits the token refresh and cookie setup, and only then reads the current location to build the
 * URL. Any failure ends loading and appends a `LoadingFailed` event, which stays in `events` until
 * the UI passes it back to `eventHandled`. `planRestarted` refreshes the current location on its
 * own and only toggles `isLoading` around that refresh.
 */
package com.normetra.mobile.features.movers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.webview.CookieType
import com.normetra.mobile.features.webview.WebViewUtils
import com.normetra.mobile.utils.ApiEnvironment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import timber.log.Timber

internal const val EXTRA_DESTINATION = "destination"

class MoversViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val auth0Manager: Auth0Manager,
    private val apiEnvironment: ApiEnvironment,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _uiState = MutableStateFlow(MoversUiState())
    val uiState: StateFlow<MoversUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                WebViewUtils.refreshTokenAndPrepareCookies(
                    auth0Manager,
                    CookieType.Token(apiEnvironment.webApp, apiEnvironment.janusApp),
                ).await()

                val url = getUrl()
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        url = url.toString(),
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported as a
                // `LoadingFailed` event.
                throw e
            } catch (e: Exception) {
                _uiState.update {
                    // Events accumulate in a list, so each failure adds one more entry until it is
                    // handled.
                    it.copy(isLoading = false, events = it.events + MoversUiEvent.LoadingFailed(e))
                }
            }
        }
    }

    fun eventHandled(event: MoversUiEvent) {
        // Removes every entry equal to `event`, not just the first one.
        _uiState.update { state ->
            state.copy(events = state.events.filter { it != event })
        }
    }

    fun planRestarted() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            try {
                locationDetailsRepository.refreshCurrentLocation()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Failures are only logged; the state gets no event, so the UI is not told about
                // them.
                Timber.e(exception, "Could not refresh currentSubscription")
            } finally {
                // Runs on success, failure and cancellation, so `isLoading` never stays set.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private suspend fun getUrl(): HttpUrl {
        // Takes only the first emission; a null location or missing id throws
        // `IllegalStateException`, which `init` catches and turns into `LoadingFailed`.
        val sid =
            locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.locationId
                ?: error("NO SID")
        val sb = StringBuilder()
        // With sid 42 and destination "quote", the string becomes
        // "/moving?sid=42&app=android&intent=quote".
        sb.append("/moving?sid=$sid&app=android")
        savedStateHandle.get<String>(EXTRA_DESTINATION)?.let { destination ->
            sb.append("&intent=$destination")
        }

        val url = sb.toString()

        // The route goes into the URL fragment of `webApp`, after '#', not into its path or query.
        return apiEnvironment.webApp
            .newBuilder()
            .fragment(url)
            .build()
    }
}
