/*
 * Runs the reactivation web flow's state: load refreshes the auth token and cookies, then builds
 * the reactivation URL from the user's first location and publishes it in uiState. Failures are
 * logged and surface as a LoadingFailed event. exitFlow refreshes the user account and then always
 * queues ReactivationCompleted. Events accumulate in a list until the UI reports each one through
 * eventHandled.
 */
package com.normetra.mobile.features.reactivation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.webview.CookieType
import com.normetra.mobile.features.webview.WebViewUtils
import com.normetra.mobile.utils.ApiEnvironment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import timber.log.Timber

class ReactivationViewModel(
    private val userAccountRepository: UserAccountRepository,
    private val auth0Manager: Auth0Manager,
    private val apiEnvironment: ApiEnvironment,
    private val crashlyticsRepository: CrashlyticsRepository,
) : ViewModel() {
    /**
     * Holds the URL, the loading flag and the one-shot events not yet handled by the UI.
     */
    private val _uiState = MutableStateFlow(ReactivationUiState())
    val uiState: StateFlow<ReactivationUiState> = _uiState.asStateFlow()

    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val tokenAndPreparedCookiesFuture =
                    WebViewUtils.refreshTokenAndPrepareCookies(
                        auth0Manager,
                        CookieType.Token(
                            apiEnvironment.webApp,
                            apiEnvironment.janusApp,
                        ),
                    )
                // The URL is only published after this future completes, and a failed future
                // throws here, so the error lands in the generic catch.
                tokenAndPreparedCookiesFuture.await()
                val url = getUrl()
                Timber.d("Generated URL: $url")
                _uiState.update { it.copy(url = url.toString(), isLoading = false) }
            } catch (e: CancellationException) {
                // Cancellation of viewModelScope is rethrown so it is not reported as a load
                // failure.
                throw e
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        events = it.events + ReactivationUiEvent.LoadingFailed,
                        isLoading = false,
                    )
                }
                crashlyticsRepository.log(e)
            }
        }
    }

    fun eventHandled(event: ReactivationUiEvent) {
        _uiState.update {
            // Every entry equal to event is removed, so duplicates of the same event are cleared
            // together.
            it.copy(events = it.events.filter { _event -> _event != event })
        }
    }

    fun exitFlow() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                )
            }
            try {
                userAccountRepository.refreshUserAccount()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Could not refresh location list")
                crashlyticsRepository.log(e)
            } finally {
                // In finally, so the completion event is queued even when the account refresh
                // fails and the flow still exits.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        events = it.events + ReactivationUiEvent.ReactivationCompleted,
                    )
                }
            }
        }
    }

    private suspend fun getUrl(): HttpUrl {
        // Uses the first location of the first emitted account; a null account or null locations
        // raises "NO SID", and an empty list throws from get(0), and load catches either as
        // LoadingFailed.
        val sid =
            userAccountRepository
                .userAccountFlow
                .firstOrNull()
                ?.locations
                ?.get(0)
                ?.locationId ?: error("NO SID")
        val builder =
            apiEnvironment.janusApp.newBuilder()
        // The query sits inside the URL fragment; for sid 42 the fragment becomes
        // "/activate?app=android&flow=reactivation&sid=42" on the janusApp URL.
        val fragment = "?app=android&flow=reactivation&sid=$sid"
        builder.fragment("/activate$fragment")
        return builder.build()
    }
}
