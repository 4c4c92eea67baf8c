/*
 * startUpdate hands over to startUpdateProcess, which resolves the base station serial and posts
 * the update request. Depending on the answer, the run completes at once, fails, or passes the
 * operation UUID to followOperation for long-polling. Every outcome goes through onStage, which
 * writes the state flow and then notifies the optional listener, so both observers see the same
 * sequence. Progress from the first answer and from each poll goes through onProgress before any
 * final state.
 */
package com.normetra.mobile.data.network.manager.base_station_ota

import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.network.sources.base_station_ota.BaseStationOTARemoteDataSource
import com.normetra.mobile.features.base_station_ota.OTAInstallRepository
import com.normetra.mobile.features.base_station_ota.OTAState
import com.normetra.mobile.network.apphubservice.responses.BaseStationOTADownloadingProgressResponse
import com.normetra.mobile.network.apphubservice.responses.OTAStatus
import com.normetra.mobile.network.apphubservice.responses.OperationStatus
import com.normetra.mobile.utils.Utility
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

/**
 * Runs a base station firmware update for the current location: asks the backend to download the
 * update (and to apply it at once when [autoInstall] is set), then follows the backend operation
 * until it completes or fails. Each step goes to [otaState] and to the [Listener] of the older
 * screens; base station progress up to 100 counts as downloading, after that as installing.
 */
class BaseStationOTADownloadingManager(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val baseStationOTARepository: BaseStationOTARepositoryContract,
    private val baseStationOTARemoteDataSource: BaseStationOTARemoteDataSource,
    private val autoInstall: Boolean,
) : OTAInstallRepository {

    /**
     * Gets the same transitions as otaState, as stages, plus the raw progress response.
     */
    interface Listener {
        fun onStateChange(stage: BaseStationOTAStages)
        fun updateProgress(progress: BaseStationOTADownloadingProgressResponse)
    }

    /**
     * Set it before startUpdateProcess to see the INIT stage; passing null to setListener detaches
     * it.
     */
    private var listener: Listener? = null
    /**
     * Starts at Initializing, so a collector sees a state before the update begins; only the
     * latest state is kept.
     */
    private val _otaState = MutableStateFlow<OTAState>(OTAState.Initializing)
    override val otaState: Flow<OTAState> = _otaState

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override suspend fun startUpdate() = startUpdateProcess()

    suspend fun startUpdateProcess() {
        onStage(BaseStationOTAStages.INIT, OTAState.Initializing)
        // Takes the current location once; a missing location or a location without a base station
        // serial ends in Failed before any request is made.
        val serial = locationDetailsRepository.currentLocationFlow.firstOrNull()?.baseStationSerial()
        if (serial == null) {
            onFailed("No base station at the current location", null)
            return
        }
        try {
            val response = baseStationOTARemoteDataSource.postBaseStationOTARequest(serial, autoInstall)
            val body = response.body()
            // An HTTP error and a missing body both end the run, with the response's message and
            // code as the reason.
            if (!response.isSuccessful || body == null) {
                onFailed(response.message(), response.code())
                return
            }
            if (body.status == OTAStatus.FAILURE) {
                onFailed(body.reason, response.code())
                return
            }
            // Progress in the first answer is reported before the checks below, so a run that
            // completes at once may pass through Downloading or Installing first.
            body.progress?.let(::onProgress)
            val operationUuid = body.operationUuid
            // SUCCESS without an operation leaves nothing to follow, so it counts as completed;
            // with an operation, even SUCCESS goes on to polling.
            if (body.status == OTAStatus.SUCCESS && operationUuid == null) {
                onCompleted(serial)
                return
            }
            if (operationUuid == null) {
                onFailed("No operation to follow", response.code())
                return
            }
            followOperation(serial, operationUuid)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Base station OTA failed")
            onFailed(e.message, null)
        }
    }

    // Long-polls the operation: a 304 answer means nothing changed within the wait, so the poll is
    // repeated with the ETag it returned.
    private suspend fun followOperation(serial: String, operationUuid: String) {
        // The first poll sends an empty ETag; each later poll sends the ETag of the last answer
        // that carried one.
        var eTag = ""
        // Each poll may wait up to POLL_WAIT_SECONDS, so 40 polls of 45 s each can last about 30
        // minutes in total.
        repeat(MAX_POLLS) {
            val response = baseStationOTARemoteDataSource.getBaseStationOTAOperationStatus(
                operationUuid,
                eTag,
                Utility.getWaitIntervalHeaderValue(POLL_WAIT_SECONDS),
            )
            Utility.getETagValueFromResponse(response)?.let { eTag = it }
            val operation = response.body()
            when {
                // 304 is checked first because it is not a 2xx code, and the next branch would
                // otherwise treat it as a failure.
                response.code() == HttpURLConnection.HTTP_NOT_MODIFIED -> Unit
                !response.isSuccessful || operation == null -> {
                    onFailed(response.message(), response.code())
                    return
                }
                else -> {
                    operation.data?.progress?.let(::onProgress)
                    when (operation.status) {
                        OperationStatus.COMPLETED -> {
                            onCompleted(serial)
                            return
                        }
                        // The failure reason is the status name itself, such as ERROR or FAILED.
                        OperationStatus.ERROR, OperationStatus.FAILED -> {
                            onFailed(operation.status?.name, response.code())
                            return
                        }
                        else -> Unit
                    }
                }
            }
        }
        // Reached only when every poll ended without a final status.
        onFailed("Timed out", null)
    }

    private fun onProgress(progress: BaseStationOTADownloadingProgressResponse) {
        listener?.updateProgress(progress)
        // Progress below 100 becomes a fraction; for example, 45 gives Downloading(0.45). A value
        // of 100 or more counts as Installing.
        if (progress.baseStation < MAX_PROGRESS) {
            onStage(BaseStationOTAStages.DOWNLOADING, OTAState.Downloading(progress.baseStation / MAX_PROGRESS.toFloat()))
        } else {
            onStage(BaseStationOTAStages.INSTALLING, OTAState.Installing)
        }
    }

    // The cached OTA status is refreshed so that the finished update no longer shows as available.
    private suspend fun onCompleted(serial: String) {
        onStage(BaseStationOTAStages.COMPLETED, OTAState.Completed)
        baseStationOTARepository.getBaseStationOTAStatus(serial, excludeAudio = true, refresh = true)
    }

    private fun onFailed(reason: String?, responseCode: Int?) {
        onStage(BaseStationOTAStages.FAILED, OTAState.Failed(reason, responseCode))
    }

    /**
     * The state flow is updated before the listener runs.
     */
    private fun onStage(stage: BaseStationOTAStages, state: OTAState) {
        _otaState.value = state
        listener?.onStateChange(stage)
    }

    private companion object {
        const val MAX_PROGRESS = 100
        const val POLL_WAIT_SECONDS = 45
        const val MAX_POLLS = 40
    }
}
