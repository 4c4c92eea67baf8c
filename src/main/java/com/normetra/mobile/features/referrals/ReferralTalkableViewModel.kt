/*
 * Loads a Talkable offer code for a campaign tag and exposes progress as a state flow that moves
 * from Loading to Success or Error. loadOffer runs in viewModelScope and resets the state to
 * Loading. It then suspends in loadTalkableOffer, which turns the SDK callback into a coroutine
 * result. Failures are logged through the crashlytics repository and set Error. Cancellation is
 * rethrown, so the state is left as it was.
 */
package com.normetra.mobile.features.referrals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.talkable.sdk.Talkable
import com.talkable.sdk.interfaces.TalkableCallback
import com.talkable.sdk.models.AffiliateMember
import com.talkable.sdk.utils.TalkableOfferLoadException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ReferralTalkableViewModel(
    val crashlyticsRepository: CrashlyticsRepository,
) : ViewModel() {
    /**
     * Starts as Loading, so the screen shows progress before the first load sets any state.
     */
    private val _uiState = MutableStateFlow<TalkableUiState>(TalkableUiState.Loading)
    val uiState: StateFlow<TalkableUiState> = _uiState.asStateFlow()

    /**
     * Each call launches a separate job and earlier ones are not cancelled. When calls overlap,
     * whichever finishes last sets the final state.
     */
    fun loadOffer(campaignTag: String): Job = viewModelScope.launch {
        _uiState.value = TalkableUiState.Loading
        try {
            val offerCode = loadTalkableOffer(campaignTag)
            _uiState.value = TalkableUiState.Success(offerCode = offerCode)
        } catch (e: Throwable) {
            // Rethrowing keeps a cancelled coroutine, for example when the ViewModel is cleared,
            // from being logged or shown as Error.
            if (e is CancellationException) throw e
            crashlyticsRepository.log(e)
            _uiState.value = TalkableUiState.Error
        }
    }

    /**
     * Suspends until one SDK callback fires. onSuccess returns the code, and onError throws the
     * load exception into loadOffer's catch.
     */
    private suspend fun loadTalkableOffer(campaignTag: String): String =
        suspendCancellableCoroutine { continuation ->
            val member = AffiliateMember().apply {
                this.campaignTag = campaignTag
            }
            Talkable.loadOffer(
                member,
                object : TalkableCallback<String, TalkableOfferLoadException> {
                    override fun onSuccess(offerCode: String) = continuation.resume(
                        value = offerCode,
                    )

                    override fun onError(error: TalkableOfferLoadException) = continuation.resumeWithException(
                        exception = error,
                    )
                },
            )
        }
}
