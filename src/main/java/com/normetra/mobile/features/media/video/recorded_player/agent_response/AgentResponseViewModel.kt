/*
 * Turns the selected event into a stream of agent response screen states, fetching the response
 * text and images with backed-off retries. Location eligibility gates everything: when the current
 * location is not eligible, no state is produced. When it is eligible, the selected event id is
 * resolved against the event list. Each change of that event, and each retry request, restarts the
 * fetch and cancels any attempt still running. Analytics calls record views, load failures, empty
 * bodies and image failures.
 */
package com.normetra.mobile.features.media.video.recorded_player.agent_response

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isCommonActivityEvent
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isMonitored
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isPersonOnPropertyEvent
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.PcsEventRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.compose_ui.utility.to
import com.normetra.mobile.network.yodaservice.responses.PcsDispositionAction
import com.normetra.mobile.services.socketlink.Event
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class AgentResponseViewModel(
  private val pcsEventRepository: PcsEventRepository,
  private val eventsRepository: EventsRepository,
  private val crashlyticsRepository: CrashlyticsRepository,
  private val locationDetailsRepository: LocationDetailsRepository,
  private val profileRepository: ProfilesRepository,
  private val analytics: OutdoorMonitoringAnalytics,
  private val remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {

  /**
   * A null location counts as not eligible.
   */
  private val isLocationEligible =
    locationDetailsRepository.currentLocationFlow.map { location ->
      location != null && location.isLocationEligibleForOutDoorMonitoring()
    }
  /**
   * Null until setSelectedEvent is called, and while null the state flow emits null.
   */
  private val selectedEventId = MutableStateFlow<Long?>(null)
  /**
   * No replay or buffer, so a retry emitted while nothing collects is dropped.
   */
  private val retry = MutableSharedFlow<Boolean>()
  /**
   * When the location is not eligible nothing is emitted, so uiState keeps its last value, which
   * is LoadingResponse at start.
   */
  private val _uiState = isLocationEligible.transformLatest { isLocationEligible ->
    if (isLocationEligible) {
      // transformLatest re-subscribes to the event list whenever the selected id changes, dropping
      // the previous lookup.
      val eventSelectionFlow = selectedEventId.transformLatest { eventId ->
        emitAll(
          if (eventId != null) {
            // Yields null while the id is not in the current event list.
            eventsRepository.state.map { eventState ->
              eventState.events.firstOrNull { it.eventId == eventId }
            }
          } else {
            flowOf(null)
          },
        )
      }.distinctUntilChangedBy { it?.eventId to it?.pcsMetadata?.disposition?.action to it?.pcsMetadata?.status }

      // The seeded false lets the first fetch run without a retry request, and each retry emission
      // re-runs the inner flow for the same event.
      val retryFlow: Flow<AgentResponseState> = eventSelectionFlow.transformLatest { event ->
        emitAll(combine(flowOf(event), retry.onStart { emit(false) }) { event, _ ->
          event
        }.transformLatest { event ->
          emitAll(flow {
            // True only when the event has a non-null disposition action.
            val hasAgentResponse = event?.pcsMetadata?.disposition?.action is PcsDispositionAction
            if (!hasAgentResponse && event != null) {
              // A known event with no action yet means the agent is still handling it, so this
              // state stays and no fetch is made.
              emit(AgentResponseState.AgentResponding)
            } else {
              emit(AgentResponseState.LoadingResponse)
            }
            // Stops after the loading state when there is no event or no action.
            if (event == null || !hasAgentResponse) return@flow

            // An unmonitored event shows a sample response when the remote flag is on, and no
            // network call is made.
            if (!event.pcsMetadata.isMonitored() && remoteConfigRepository.agentResponseEducateEmptyState) {
              emit(
                AgentResponseState.SampleAgentResponse(
                  event = event,
                  numberOfEmails = 0,
                ),
              )
              return@flow
            }

            // An AI cancellation never has an agent response, so none is requested.
            if (event.pcsMetadata?.disposition?.action == PcsDispositionAction.CanceledAI) {
              emit(
                AgentResponseState.NoAgentResponse(
                  event = event,
                  numberOfEmails = 0,
                ),
              )
              return@flow
            }

            // Up to four attempts, with waits of 2, 4 and 16 seconds between them.
            exponentialRetry(
              block = {
                getAgentResponse(event)
              },
              onSuccess = { response ->
                emit(response)
              },
              onError = { error ->
                if (event.pcsMetadata?.disposition?.action == PcsDispositionAction.CanceledRep &&
                  error.error is AgentResponseEmptyBodyException
                ) {
                  // When the representative cancelled, an empty body means no response was
                  // written, so it is shown as no response and not as an error.
                  emit(
                    AgentResponseState.NoAgentResponse(
                      event = event,
                      numberOfEmails = 0,
                    ),
                  )
                } else {
                  // Only errors that reach the screen are sent to analytics here, once after the
                  // final attempt.
                  emit(error)
                  logAgentErrorResponse(error)
                }
              },
            )
          })
        })
      }

      emitAll(retryFlow)
    }
  }

  /**
   * Lazily starts collecting on the first subscriber and keeps going for the life of
   * viewModelScope.
   */
  val uiState: StateFlow<AgentResponseState> = _uiState.stateIn(
    viewModelScope,
    SharingStarted.Lazily,
    AgentResponseState.LoadingResponse,
  )

  /**
   * Runs [block] up to [numberOfRetries] times, waiting between attempts with a delay
   * that is squared after each attempt. Stops at the first success; the last error is
   * passed to [onError].
   */
  private suspend fun exponentialRetry(
    numberOfRetries: Int = 4,
    interval: Double = 2.0,
    block: suspend () -> AgentResponseState,
    onSuccess: suspend (AgentResponseState.Success) -> Unit,
    onError: suspend (AgentResponseState.Error) -> Unit,
  ) {
    var delayInterval = interval
    repeat(numberOfRetries) { retryCount ->
      when (val result = block()) {
        is AgentResponseState.Success -> {
          onSuccess(result)
          return
        }

        is AgentResponseState.Error -> {
          // Every failed attempt is reported with its 1-based attempt number, 1 to 4.
          logAgentEmptyBodyResponse(result.copy(numberOfRetries = retryCount + 1))
          if (retryCount == numberOfRetries - 1) {
            onError(result)
            return
          }
        }

        else -> Unit // ignore
      }
      // Reached only after a result that is neither Success nor Error, or an Error that is not the
      // last attempt.
      delay(delayInterval.toDuration(DurationUnit.SECONDS))
      // exponential backoff
      delayInterval = delayInterval.pow(2.0)
    }
  }

  private suspend fun getAgentResponse(
    event: Event,
  ): AgentResponseState {
    return try {
      val responses = pcsEventRepository.getAgentResponse(event.eventId)
      val mostRecentResponse =
        responses.maxByOrNull { it.sentDate } ?: throw AgentResponseEmptyBodyException()
      if (mostRecentResponse.body.isBlank()) {
        throw AgentResponseEmptyBodyException()
      }
      AgentResponseState.Success(
        body = mostRecentResponse.body,
        images = mostRecentResponse.imageUrls.map {
          // Each image id is turned into a URL through the profile repository.
          profileRepository.imageUrl(it)!!
        },
        numberOfEmails = responses.size,
        event = event,
      )
    } catch (e: CancellationException) {
      // Rethrown so cancellation from transformLatest or viewModelScope is not turned into an
      // Error state.
      throw e
    } catch (e: Exception) {
      // empty-body responses are not reported to Crashlytics
      if (e !is AgentResponseEmptyBodyException) {
        // Other exceptions are sent to Crashlytics and still returned as an Error, so the caller
        // retries them.
        crashlyticsRepository.log(e)
      }
      AgentResponseState.Error(
        error = e,
        event = event,
      )
    }
  }

  private fun logAgentErrorResponse(errorState: AgentResponseState) {
    // States other than Error are ignored.
    if (errorState !is AgentResponseState.Error) return
    val action = errorState.event.pcsMetadata?.disposition?.action
    val eventId = errorState.event.eventId
    analytics.agentResponseFailedToLoad(eventId, action)
  }

  private fun logAgentEmptyBodyResponse(errorState: AgentResponseState) {
    if (errorState !is AgentResponseState.Error) return
    val action = errorState.event.pcsMetadata?.disposition?.action
    // Only empty-body errors are recorded, and other errors leave here.
    if (errorState.error !is AgentResponseEmptyBodyException) return
    val eventId = errorState.event.eventId
    analytics.agentResponseEmptyBodyReceived(
      eventId,
      action,
      errorState.numberOfRetries,
    )
  }

  fun logContentViewed(event: Event, numberOfEmails: Int) {
    val action = event.pcsMetadata?.disposition?.action
    // Checked in order, so an event that is both a common activity and a person on property is
    // reported as a common event.
    val responseType = when {
      event.pcsMetadata.isCommonActivityEvent() -> AgentResponseType.CommonEvent
      event.pcsMetadata.isPersonOnPropertyEvent() -> AgentResponseType.PersonOnProperty
      // Mirrors the sample-response condition used when building the state.
      !event.pcsMetadata.isMonitored() && remoteConfigRepository.agentResponseEducateEmptyState -> AgentResponseType.SampleResponse
      else -> null
    }
    // A null type gives a null name, which is still passed to analytics.
    val responseTypeName = when (responseType) {
      AgentResponseType.CommonEvent -> "common_event"
      AgentResponseType.PersonOnProperty -> "person_on_property"
      AgentResponseType.SampleResponse -> "motion_detected"
      null -> null
    }
    analytics.agentResponseViewed(
      action,
      numberOfEmails,
      responseTypeName,
    )
  }

  fun setSelectedEvent(eventId: Long) {
    // Setting the same id again does not re-emit from a StateFlow.
    selectedEventId.value = eventId
  }

  fun retry() {
    // emit suspends until current collectors receive it, so it is launched and not called inline.
    viewModelScope.launch {
      retry.emit(true)
    }
  }

  fun agentResponseImageFailedToLoad() {
    // Nothing is logged when no event is selected.
    val eventId = selectedEventId.value ?: return
    analytics.agentResponseImageFailedToLoad(eventId)
  }
}
