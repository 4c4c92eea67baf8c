/*
 * Onboards a camera over Bluetooth LE: it finds a connectable advertisement, connects, runs the
 * device's onboarding protocol to hand over WiFi credentials and a backend token, and turns each
 * progress item into a ConnectStep held in a private state flow. uiState combines that step with
 * log-transfer progress and derives headline, texts, image and buttons from the step through the
 * extension functions below. start() launches a run only from Idle, and restart() puts the state
 * back to Idle. The shared onboarding repository carries the WiFi name and password in and carries
 * the camera id, voltage status and backend retry count out. When the link ends while the camera
 * is joining WiFi, a backend poll decides between Done and a disconnect failure, and some failures
 * download device logs into a file.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.juul.kable.Advertisement
import com.juul.kable.NotConnectedException
import com.juul.kable.Peripheral
import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import com.normetra.bleak.mockingbirdSupport.OnboardingDeviceDataNotFoundException
import com.normetra.bleak.mockingbirdSupport.OnboardingError
import com.normetra.bleak.mockingbirdSupport.OnboardingProgress
import com.normetra.bleak.mockingbirdSupport.OnboardingServiceProtocol
import com.normetra.bleak.mockingbirdSupport.runCatchingCancelable
import com.normetra.bleak.repository.BleRepository
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.data.models.Env
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingResource
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingUtility
import com.normetra.mobile.feature.camera_ble_onboarding.R
import com.normetra.mobile.feature.camera_ble_onboarding.VoltageStatus
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectAnalytics.CameraBleDisconnectReason.ConnectionLost
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectAnalytics.CameraBleDisconnectReason.DeviceDataUnavailable
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectAnalytics.CameraBleDisconnectReason.PollingFailed
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import timber.log.Timber
import com.normetra.mobile.core.models.StringResourceType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds the state of one onboarding run for the connect screen; setupDevice writes the steps, and
 * the ConnectStep extension functions read those steps, plus the retry counter in
 * onboardingRepository, to build every piece of UI text.
 */
@Suppress("LongParameterList")
class CameraBleConnectViewModel(
    internal val onboardingRepository: CameraBleOnboardingRepository,
    private val dataRepository: CameraBleConnectDataRepository,
    private val bleRepository: BleRepository,
    private val locationId: String,
    private val cameraAccessTokenRepository: CameraAccessTokenRepository,
    internal val analytics: CameraBleConnectAnalytics,
    private val env: Env,
    private val logFilePath: File?,
    private val identifier: String,
    private val onBoardingServiceProtocolInitializer: suspend (Peripheral, Boolean, CoroutineScope) -> OnboardingServiceProtocol,
    private val countryCode: String,
    private val isBleCameraVoltageErrorBypassEnabled: Boolean,
    private val resource: CameraBleOnboardingResource,
    private val utility: CameraBleOnboardingUtility,
) : ViewModel() {
    /**
     * Holds the current step and the pending one-shot UI events; every write uses update, so the
     * flow collectors and the polling job do not overwrite each other's changes.
     */
    private val localState = MutableStateFlow(LocalState())
    /**
     * A null value means no log transfer is shown; monitorFetchLogs sets it on each progress value
     * and clearTransferState resets it.
     */
    internal val logTransferState = MutableStateFlow<LogTransferState?>(null)

    /**
     * Recomputed whenever the local state or the transfer state changes; WhileSubscribed stops the
     * upstream when nobody collects, and the initial value mirrors the WaitingConnectable texts
     * until the first combined value arrives.
     */
    internal val uiState: StateFlow<UiState> = combine(
        localState.onEach { state -> Timber.tag("CameraBleOnboarding").d("Local state: $state") },
        logTransferState,
    ) { state, transferState ->
        val step = state.currentStep
        // Buttons appear only for a Failure step, and either action may still be null, for example
        // a Disconnect failure has no primary action.
        val actions = if (step is ConnectStep.Failure) {
            BottomContent.ButtonGroup(
                primaryAction = step.getFailurePrimaryAction(),
                secondaryAction = step.getFailureSecondaryAction(),
            )
        } else {
            BottomContent.None
        }
        UiState(
            label = resource.label,
            headline = step.getHeadline(resource),
            supportingText = step.getSupportingText(),
            currentStep = step,
            imageResource = step.getImageResource(),
            logsTransferState = transferState,
            linkText = step.getLinkText(),
            showCircle = step is ConnectStep.Failure && step.isBLEConnectionFailed(),
            uiEvents = state.uiEvents,
            bottomContent = actions,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        UiState(
            label = resource.label,
            headline = ConnectStep.WaitingConnectable.getHeadline(resource),
            supportingText = ConnectStep.WaitingConnectable.getSupportingText(),
            currentStep = ConnectStep.WaitingConnectable,
            imageResource = ConnectStep.WaitingConnectable.getImageResource(),
        )
    )

    /**
     * Returns the id stored when the device identified itself, or null before that or after
     * restart().
     */
    internal fun getDeviceId() = onboardingRepository.cameraBleId

    fun onContactSupport(activity: Activity) {
        utility.callCustomerSupport(activity)
    }

    /**
     * Clearing the stored id keeps a later Complete or poll from using the previous device, and
     * resetting to Idle with no events lets start() run again.
     */
    internal fun restart() {
        onboardingRepository.cameraBleId = null
        pollingJob?.cancel()
        localState.update { it.copy(currentStep = ConnectStep.Idle, uiEvents = emptyList()) }
    }

    /**
     * At most one poll runs at a time; startPolling cancels any earlier job before it stores a new
     * one.
     */
    private var pollingJob: Job? = null

    /**
     * Nothing is started unless the step is Idle, so a second call during a run, or while a
     * failure is shown, does not launch a second setup.
     */
    internal fun start() {
        if (localState.value.currentStep is ConnectStep.Idle) {
            viewModelScope.launch {
                setupDevice()
            }
        }
    }

    internal fun clearTransferState() {
        logTransferState.value = null
    }

    @Suppress("LongMethod")
    private suspend fun setupDevice() {
        // Precondition: the WiFi name must be stored before start(); this check runs outside every
        // runCatching, so it is not turned into a Failure step.
        val wifiSsid = requireNotNull(onboardingRepository.wiFiName) { "WiFi information not available" }
        // Any error here, including the scan timeout from waitForConnectableState, becomes a
        // SetupFailure step and ends the run.
        val advertisement = runCatching {
            // get a connectable advertisement
            getAdvertisement()
        }.onFailure {
            Timber.tag("CameraBleOnboarding").w(it, "Could not get connectable advertisement")
            localState.update { state ->
                state.copy(
                    currentStep = ConnectStep.Failure(FailureReason.SetupFailure(OnboardingError.BleakError(it))),
                )
            }
        }.getOrNull() ?: return

        // The peripheral is closed when this block exits on every path, including the early
        // returns below, so the log download must finish inside it.
        bleRepository.createPeripheral(advertisement).use { peripheral ->
            analytics.onBleConnectAttempt(rssi = advertisement.rssi)

            localState.update { it.copy(currentStep = ConnectStep.Connecting) }
            // The connection scope returned here is also used to initialise the protocol and to
            // run the configuration flow and the log download, so ending it cancels that work.
            val connectionCoroutineScope = runCatching {
                bleRepository.connect(peripheral)
            }.onFailure { throwable ->
                Timber.tag("CameraBleOnboarding").w(throwable, "Could not connect")
                // A NotConnectedException is reported as a disconnect with the flag set to true,
                // and any other error is reported as a failed connect attempt.
                val isBleClientInitiated = throwable is NotConnectedException
                if (isBleClientInitiated) {
                    analytics.onBleDisconnect(
                        throwable.message,
                        true,
                    )
                } else {
                    analytics.onBleConnectFail(throwable.message)
                }
                localState.update { state ->
                    state.copy(
                        currentStep = ConnectStep.Failure(
                            reason = FailureReason.SetupFailure(OnboardingError.BleakError(throwable)),
                        )
                    )
                }
            }.getOrNull() ?: return

            // Covers protocol setup, the configuration flow and the log download; a
            // CancellationException is rethrown below, and any other error becomes a SetupFailure.
            runCatching {
                analytics.onBleConnectSuccess()

                val onboardingServiceProtocol = onBoardingServiceProtocolInitializer(
                    peripheral,
                    isBleCameraVoltageErrorBypassEnabled,
                    connectionCoroutineScope,
                )
                // run the BLE configuration flow in the connection scope and wait for it
                configure(onboardingServiceProtocol, wifiSsid, onboardingRepository.wiFiPassword.orEmpty())
                    // listen to state updates
                    .onEach { newState -> localState.update { it.copy(currentStep = newState) } }
                    .onEach { newState ->
                        when (newState) {
                            is ConnectStep.DeviceIdentification -> {
                                // The stored id is what the Complete mapping and startPolling
                                // check later; a missing serial is stored as an empty string.
                                onboardingRepository.cameraBleId = CameraBleId(
                                    uuid = newState.deviceData.uuid,
                                    serial = newState.deviceData.serial.orEmpty(),
                                )
                                newState.deviceData.packageVersion?.let {
                                    analytics.onCameraFirmwareVersionDiscovered(it)
                                }
                            }

                            is ConnectStep.Failure -> {
                                // A Disconnect reason reaching this point is reported with
                                // DeviceDataUnavailable when its error is the device-data
                                // exception, otherwise with ConnectionLost, and the disconnect
                                // dialog is queued.
                                when (val reason = newState.reason) {
                                    is FailureReason.Disconnect -> {
                                        val isDeviceFailed = reason.error is OnboardingDeviceDataNotFoundException
                                        if (isDeviceFailed) {
                                            analytics.onBleDisconnectUXShown(DeviceDataUnavailable)
                                        } else {
                                            analytics.onBleDisconnectUXShown(ConnectionLost)
                                        }
                                        // Events accumulate in the list until the UI calls
                                        // handleEvent for each of them.
                                        localState.update { it.copy(uiEvents = it.uiEvents + UiEvent.DisconnectedDialog) }
                                    }

                                    else -> {}
                                }
                            }

                            else -> {}
                        }
                    }
                    // react to the end of the configuration flow
                    .onCompletion { cause ->
                        val isConnecting =
                            localState.value.currentStep is ConnectStep.ConnectingToWiFi ||
                                onboardingRepository.cameraBleId != null &&
                                cause is CancellationException
                        // Because && binds tighter than ||, isConnecting is true for the
                        // ConnectingToWiFi step alone, or for a stored id together with a
                        // cancellation; for example SendingSetup with an id and a cancelled
                        // connection scope counts, while Done with a normal completion does not.
                        Timber.tag("CameraBleOnboarding").d("Connect completed with $cause, isConnecting: $isConnecting")
                        val currentStep = localState.value.currentStep
                        // This is true for every step except ConnectingToWiFi and Done, and it is
                        // passed as the second argument of onBleDisconnect.
                        val disconnectedAfterOTA = currentStep != ConnectStep.ConnectingToWiFi &&
                            currentStep != ConnectStep.Done
                        // The polling fallback also runs when the flow ends normally in
                        // ConnectingToWiFi, but the disconnect is recorded only when the cause is
                        // a cancellation.
                        if (isConnecting) {
                            if (cause is CancellationException) {
                                analytics.onBleDisconnect(
                                    cause.message,
                                    disconnectedAfterOTA,
                                )
                            }
                            // connection was cut, try to contact camera
                            startPolling()
                        } else if (cause is CancellationException) {
                            // A cancellation with no stored id, outside the WiFi join, ends the
                            // run as a Disconnect failure and queues the dialog.
                            localState.update {
                                it.copy(
                                    currentStep = ConnectStep.Failure(FailureReason.Disconnect(cause)),
                                    uiEvents = it.uiEvents + UiEvent.DisconnectedDialog,
                                )
                            }
                            analytics.onBleDisconnect(cause.message, disconnectedAfterOTA)
                            analytics.onBleDisconnectUXShown(ConnectionLost)
                        } else if (cause != null) {
                            // Any other exception from the flow becomes a SetupFailure; a null
                            // cause with a step such as Done or a failure leaves the state
                            // unchanged.
                            localState.update {
                                it.copy(
                                    currentStep = ConnectStep.Failure(
                                        reason = FailureReason.SetupFailure(OnboardingError.BleakError(cause)),
                                    )
                                )
                            }
                        }
                    }.launchIn(connectionCoroutineScope).join()

                // Check if we got a failure and need to fetch the device logs
                val currentState = localState.value.currentStep
                // The step is read after join(), so it is the final state of the configuration
                // flow, or the step set by onCompletion.
                if (currentState is ConnectStep.Failure) {
                    // Logs are downloaded only for OnboardingFailed setup failures and voltage
                    // errors; BLE errors, token failures and disconnects skip the download.
                    val fetchLogs = when (val reason = currentState.reason) {
                        is FailureReason.SetupFailure -> reason.error is OnboardingError.OnboardingFailed
                        FailureReason.VoltageError -> true
                        else -> false
                    }

                    if (fetchLogs) {
                        // The download runs in the connection scope, so a dropped link cancels it,
                        // and await keeps setupDevice, and with it the open peripheral, suspended
                        // until the download ends.
                        connectionCoroutineScope.async {
                            this@CameraBleConnectViewModel.fetchLogs(protocol = onboardingServiceProtocol)
                        }.await()
                    }
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) {
                    // Cancellation is passed on so that a cancelled ViewModel or connection does
                    // not show up as a setup failure.
                    throw throwable
                }
                Timber.tag("CameraBleOnboarding").w(throwable, "Connect failed")
                // Errors from protocol initialisation or the log download are reported as a failed
                // connect attempt.
                analytics.onBleConnectFail(throwable.message)
                localState.update { localState ->
                    localState.copy(
                        currentStep = ConnectStep.Failure(reason = FailureReason.SetupFailure(OnboardingError.BleakError(throwable))),
                    )
                }
            }
        }
    }

    /**
     * A cached advertisement is used directly when it is connectable; a missing one, or one whose
     * isConnectable is false or null, leads to the WaitingConnectable step and a fresh scan.
     */
    private suspend fun getAdvertisement(): Advertisement {
        val existingAdvertisement = bleRepository.getAdvertisement(identifier)
        return if (existingAdvertisement?.isConnectable == true) {
            Timber.tag("CameraBleOnboarding").d("Found connectable advertisement")
            existingAdvertisement
        } else {
            localState.update { it.copy(currentStep = ConnectStep.WaitingConnectable) }
            waitForConnectableState(identifier)
        }
    }

    /**
     * Scans until a connectable advertisement of the given device is found, or the timeout expires.
     */
    @OptIn(FlowPreview::class)
    private suspend fun waitForConnectableState(
        identifier: String,
    ): Advertisement {
        // Each scan result list yields its first advertisement with a matching identifier; first()
        // ends the scan at the first connectable one, and the timeout throws after
        // GET_ADVERTISEMENT_TIMEOUT, which setupDevice turns into a failure step.
        return bleRepository.scan().mapNotNull { advertisements ->
            advertisements.firstOrNull { it.identifier == identifier }
        }.filter { advertisement ->
            advertisement.isConnectable == true
        }.timeout(GET_ADVERTISEMENT_TIMEOUT).first()
    }

    /**
     * Configures the device: fetches a camera access token, then sends the WiFi credentials
     * and the setup data to the device, emitting the progress as connect steps.
     */
    private fun configure(
        protocol: OnboardingServiceProtocol,
        wifiSsid: String,
        wifiPassword: String,
    ) = flow {
        // The WiFi attempt is recorded before the token fetch, so a token failure also produces a
        // matching WiFi failure event.
        analytics.onWiFiConnectAttempt()
        emit(ConnectStep.FetchingToken)
        // fetchToken returns null for any error other than cancellation, and that null selects the
        // FetchTokenFailure branch.
        val token = fetchToken(locationId)
        if (token != null) {
            Timber.tag("CameraBleOnboarding").d("Got token")
            // The name stored in the repository is sent as the device name, or an empty string if
            // none is set.
            val mobileId = onboardingRepository.name.orEmpty()
            // The flow stays active until the protocol's progress flow completes, and each
            // progress item is mapped to a step as it arrives.
            protocol.performOnboardingWithProgress(
                wifiCredentials = WifiCredentials(wifiSsid, wifiPassword, countryCode),
                setup = Setup(
                    token = token,
                    sid = locationId,
                    env = env.value,
                    deviceName = mobileId,
                ),
            ).collect { progress ->
                emit(progress.toConnectStep(analytics))
            }
        } else {
            // A token failure counts as a backend failure, so the counter goes up here, the same
            // way it does for backend failures in toConnectStep.
            analytics.onWiFiConnectFail("fetch_token")
            onboardingRepository.backendRetryAttempts += 1
            emit(ConnectStep.Failure(FailureReason.FetchTokenFailure))
        }
    }

    /**
     * Checks with the backend whether the camera got connected to the internet.
     */
    private fun startPolling() {
        // Cancelling first means a repeated call replaces the running poll instead of adding a
        // second one.
        pollingJob?.cancel()
        Timber.tag("CameraBleOnboarding").d("[POLLING] Start polling for camera connection")
        // Without a stored id there is nothing to poll, so the run ends as a Disconnect failure
        // carrying the device-data exception and queues the dialog.
        val deviceId: CameraBleId? = onboardingRepository.cameraBleId
        if (deviceId == null) {
            Timber.tag("CameraBleOnboarding").e("Device identification is null, cannot start polling.")
            analytics.onBleDisconnectUXShown(DeviceDataUnavailable)
            localState.update { state ->
                state.copy(
                    currentStep = ConnectStep.Failure(FailureReason.Disconnect(OnboardingDeviceDataNotFoundException("Device data not found"))),
                    uiEvents = state.uiEvents + UiEvent.DisconnectedDialog,
                )
            }
            return
        }
        // The poll is launched in viewModelScope, not in the connection scope, because it starts
        // after the BLE link has ended; restart() and onCleared cancel it.
        pollingJob = viewModelScope.launch {
            analytics.onBlePollingFallback()
            // A thrown error, other than cancellation, counts the same as an unsuccessful poll.
            val pollingSuccess = runCatchingCancelable {
                dataRepository.pollCamera(deviceData = deviceId)
            }.getOrDefault(false)
            // True selects Done and records WiFi success; false, or an error turned into false,
            // selects a Disconnect failure with the PollingFailed event and the dialog.
            if (pollingSuccess) {
                localState.update { it.copy(currentStep = ConnectStep.Done) }
                analytics.onWiFiConnectSuccess()
            } else {
                analytics.onBleDisconnectUXShown(PollingFailed)
                localState.update {
                    it.copy(
                        currentStep = ConnectStep.Failure(FailureReason.Disconnect()),
                        uiEvents = it.uiEvents + UiEvent.DisconnectedDialog,
                    )
                }
            }
        }
    }

    /**
     * Cancels the poll if one is running; it has no effect if none was started.
     */
    private fun stopPolling() {
        Timber.tag("CameraBleOnboarding").d("[POLLING] Finished")
        pollingJob?.cancel()
    }

    /**
     * Cancellation is rethrown; any other exception gives null, for example a listener failure
     * with a null code and a null message becomes RuntimeException "null - null", which is logged
     * and returned as null.
     */
    private suspend fun fetchToken(sid: String) = try {
        cameraAccessTokenRepository.getCameraAccessToken(sid = sid)
    } catch (exception: CancellationException) {
        throw exception
    } catch (e: Exception) {
        Timber.tag("CameraBleOnboarding").d(e, "Could not get token")
        null
    }

    private suspend fun fetchLogs(protocol: OnboardingServiceProtocol) {
        // Without a log directory the download is skipped entirely.
        if (logFilePath == null) {
            return
        }
        // Errors other than cancellation are only logged, so a failed download leaves the failure
        // step as it was.
        runCatching {
            logFilePath
                .let { File(it, LOG_FILENAME) }
                .also { target ->
                    val progressChannel = Channel<Float>(Channel.CONFLATED)
                    // The monitor starts before the download, so progress sent into the conflated
                    // channel reaches logTransferState while the file is being written.
                    monitorFetchLogs(target.absolutePath, progressChannel)
                    // The buffered sink is flushed and closed by use once protocol.fetchLogs
                    // returns or throws.
                    SystemFileSystem.sink(Path(target.absolutePath)).buffered().use { sink ->
                        protocol.fetchLogs(sink, progressChannel)
                    }
                }
        }.onFailure {
            if (it is CancellationException) {
                throw it
            } else {
                Timber.tag("CameraBleOnboarding").w(it, "Could not fetch logs")
            }
        }
    }

    /**
     * The loop ends only when the channel is closed or viewModelScope is cancelled; with a
     * CONFLATED channel a slow reader sees only the latest progress value.
     */
    private fun monitorFetchLogs(target: String, progressFlow: ReceiveChannel<Float>) =
        viewModelScope.launch {
            for (progress in progressFlow) {
                logTransferState.value = LogTransferState(target, progress)
            }
        }

    /**
     * Maps one SDK progress item to its step, recording analytics, the backend retry counter and
     * the voltage status in the onboarding repository along the way.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun OnboardingProgress.toConnectStep(analytics: CameraBleConnectAnalytics): ConnectStep = when (this) {
        OnboardingProgress.Idle -> ConnectStep.Idle
        OnboardingProgress.ExchangingKeys -> ConnectStep.KeyExchange
        is OnboardingProgress.ReceivedDeviceIdentification -> ConnectStep.DeviceIdentification(deviceData)
        OnboardingProgress.SendingWifiCredentials -> ConnectStep.SendingWifiInfo
        OnboardingProgress.SendingSetup -> ConnectStep.SendingSetup
        // The three waiting states collapse into ConnectingToWiFi, the step that onCompletion
        // treats as the trigger for the polling fallback.
        OnboardingProgress.WaitingForWifiConnected,
        OnboardingProgress.WaitingForInternetConnected,
        OnboardingProgress.WaitingForBackendConnected,
        -> ConnectStep.ConnectingToWiFi
        // Complete only counts as success if device identification stored a camera id.
        OnboardingProgress.Complete -> if (onboardingRepository.cameraBleId == null) {
            ConnectStep.Failure(FailureReason.Disconnect(OnboardingDeviceDataNotFoundException("Device data not found")))
        } else {
            analytics.onWiFiConnectSuccess()
            ConnectStep.Done
        }
        is OnboardingProgress.Failed -> {
            // The reported message comes from the wrapped exception for BleakError and from the
            // status error for OnboardingFailed.
            analytics.onWiFiConnectFail(
                when (val error = error) {
                    is OnboardingError.BleakError -> error.e.message
                    is OnboardingError.OnboardingFailed -> error.onboardingStatusError.message
                }
            )
            val failureStep = ConnectStep.Failure(FailureReason.SetupFailure(error))
            // Only an unbroken run of backend failures is counted.
            if (failureStep.isBackendFailure()) {
                // For example, two successive failures with error code -4 raise the count from 0
                // to 1 and then to 2, and any non-backend failure in between resets it to 0.
                onboardingRepository.backendRetryAttempts++
            } else {
                onboardingRepository.backendRetryAttempts = 0
            }
            failureStep
        }
        // The voltage status is written to the shared repository so that it is available outside
        // this screen.
        OnboardingProgress.VoltageGood -> {
            Timber.tag("CameraBleOnboarding").d("VoltageGood Received")
            onboardingRepository.voltageStatus = VoltageStatus.VoltageGood
            ConnectStep.VoltageGood
        }
        is OnboardingProgress.VoltageWarning -> {
            // A warning is recorded and stored as low voltage, but onboarding carries on.
            analytics.onCameraSetupVoltageError(warning)
            Timber.tag("CameraBleOnboarding").w("VoltageWarning Received: {$warning}")
            onboardingRepository.voltageStatus = VoltageStatus.VoltageLow
            ConnectStep.VoltageWarning
        }
        is OnboardingProgress.VoltageError -> {
            Timber.tag("CameraBleOnboarding").e("VoltageError Received: {$error}, isBypassed=$isBypassed")
            analytics.onCameraSetupVoltageError(error)
            // A bypassed voltage error is downgraded to a warning and onboarding continues.
            if (isBypassed) {
                onboardingRepository.voltageStatus = VoltageStatus.VoltageLow
                ConnectStep.VoltageWarning
            } else {
                onboardingRepository.voltageStatus = VoltageStatus.VoltageError
                ConnectStep.Failure(FailureReason.VoltageError)
            }
        }
        else -> ConnectStep.Connecting
    }

    /**
     * Branch order matters: backend failures are checked first, so a FetchTokenFailure or an
     * OnboardingFailed with code -4 never reaches the SetupFailure branch.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ConnectStep.getFailurePrimaryAction(): ResolveAction? {
        val failure = this as? ConnectStep.Failure ?: return null

        val action = when {
            failure.isBackendFailure() -> {
                // The check is equality, so with a count of 1 the screen offers Retry and with a
                // count of exactly 2 it offers Restart.
                if (onboardingRepository.backendRetryAttempts == 2) {
                    ResolveAction.Restart(resource.consecutiveBackendFailurePrimaryButtonText)
                } else {
                    ResolveAction.Retry(resource.backendFailurePrimaryButtonText)
                }
            }

            failure.reason is FailureReason.VoltageError -> {
                ResolveAction.Restart(CharSequenceHolder.Resource(R.string.okay).toResourceType())
            }

            failure.reason is FailureReason.SetupFailure -> {
                // A null error or a BleakError offers a new scan; for OnboardingFailed, code -3
                // offers EnterNetwork, code -2 offers EnterPassword, and any other code offers
                // Retry.
                when (failure.reason.error) {
                    null,
                    is OnboardingError.BleakError,
                    -> {
                        ResolveAction.Scan(CharSequenceHolder.Resource(R.string.retry).toResourceType())
                    }

                    is OnboardingError.OnboardingFailed -> {
                        when (failure.reason.error.onboardingStatusError.errorCode) {
                            -3 -> {
                                ResolveAction.EnterNetwork(CharSequenceHolder.Resource(R.string.connect_enter_network).toResourceType())
                            }

                            -2 -> {
                                ResolveAction.EnterPassword(CharSequenceHolder.Resource(R.string.connect_enter_password).toResourceType())
                            }

                            // any other onboarding error offers a retry
                            else -> ResolveAction.Retry(CharSequenceHolder.Resource(R.string.retry).toResourceType())
                        }
                    }
                }
            }

            // A Disconnect failure gets no primary button.
            failure.reason is FailureReason.Disconnect -> {
                null
            }

            else -> ResolveAction.Retry(CharSequenceHolder.Resource(R.string.retry).toResourceType())
        }

        return action
    }

    /**
     * Returns ContactSupport only when the backend-failure count is exactly 2, and EnterNetwork
     * for codes -6 and -1; errorCode is null for every other reason, and null is not in the set.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ConnectStep.getFailureSecondaryAction(): ResolveAction? {
        val failure = this as? ConnectStep.Failure ?: return null
        val onboardingFailure = (failure.reason as? FailureReason.SetupFailure)?.error as? OnboardingError.OnboardingFailed
        val errorCode = onboardingFailure?.onboardingStatusError?.errorCode
        return when {
            failure.isBackendFailure() -> {
                if (onboardingRepository.backendRetryAttempts == 2) {
                    ResolveAction.ContactSupport(resource.consecutiveBackendFailureSecondaryButtonText)
                } else {
                    null
                }
            }

            errorCode in setOf(-6, -1) -> {
                ResolveAction.EnterNetwork(CharSequenceHolder.Resource(R.string.choose_different_network).toResourceType())
            }

            else -> null
        }
    }

    /**
     * True for a token fetch failure, or for an OnboardingFailed setup error with code -4; every
     * other reason returns false.
     */
    internal fun ConnectStep.Failure.isBackendFailure(): Boolean {
        val onboardingFailure = (reason as? FailureReason.SetupFailure)?.error as? OnboardingError.OnboardingFailed
        val errorCode = onboardingFailure?.onboardingStatusError?.errorCode
        return reason is FailureReason.FetchTokenFailure ||
            errorCode == -4
    }

    /**
     * Inside Failure the first matching branch wins, so a Disconnect keeps the WiFi image and a
     * voltage error is checked before the BLE and backend cases.
     */
    private fun ConnectStep.getImageResource(): ImageResource = when (this) {
        ConnectStep.Idle,
        ConnectStep.WaitingConnectable,
        ConnectStep.Connecting,
        -> resource.connectingImageResource

        is ConnectStep.DeviceIdentification,
        ConnectStep.FetchingToken,
        ConnectStep.VoltageGood,
        ConnectStep.VoltageWarning,
        ConnectStep.KeyExchange,
        ConnectStep.SendingWifiInfo,
        ConnectStep.SendingSetup,
        ConnectStep.ConnectingToWiFi,
        ConnectStep.Done,
        -> resource.connectingToWifiImageResource

        is ConnectStep.Failure -> when {
            reason is FailureReason.Disconnect -> resource.connectingToWifiImageResource
            reason is FailureReason.VoltageError -> resource.voltageErrorImageResource
            isBLEConnectionFailed() -> LocalImageResource(R.drawable.ic_bluetooth_icon_blue)
            isBackendFailure() -> resource.backendFailureImageResource
            else -> LocalImageResource(R.drawable.ic_wifi_bubble_error_blue)
        }
    }

    /**
     * Failure headlines follow the same order as the image: Disconnect, voltage error, BLE
     * failure, backend failure, and then the error code.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ConnectStep.getHeadline(
        resource: CameraBleOnboardingResource,
    ) = when (this) {
        ConnectStep.Idle,
        ConnectStep.WaitingConnectable,
        ConnectStep.Connecting,
        -> resource.connectingScreenHeadline

        is ConnectStep.DeviceIdentification,
        ConnectStep.FetchingToken,
        ConnectStep.KeyExchange,
        ConnectStep.VoltageGood,
        ConnectStep.VoltageWarning,
        ConnectStep.SendingWifiInfo,
        ConnectStep.SendingSetup,
        ConnectStep.ConnectingToWiFi,
        ConnectStep.Done,
        -> resource.connectingToWifiHeadline

        is ConnectStep.Failure -> when {
            reason is FailureReason.Disconnect -> resource.connectingToWifiHeadline
            reason is FailureReason.VoltageError -> resource.voltageErrorHeadline
            isBLEConnectionFailed() -> CharSequenceHolder.Resource(R.string.connect_ble_failed_headline).toResourceType()

            isBackendFailure() -> when {
                // The consecutive-failure headline appears only when the counter equals
                // MAX_BACKEND_FAILURE_RETRY; counts of 1 or 3 show the normal backend headline.
                onboardingRepository.backendRetryAttempts == MAX_BACKEND_FAILURE_RETRY -> {
                    resource.consecutiveBackendFailureHeadline
                }

                else -> {
                    resource.backendFailureHeadline
                }
            }

            else -> {
                // The stored WiFi name fills the parameter of the timeout headline, or an empty
                // string if none is stored.
                val deviceName = onboardingRepository.wiFiName.orEmpty()
                when (((reason as? FailureReason.SetupFailure)?.error as? OnboardingError.OnboardingFailed)?.onboardingStatusError?.errorCode) {
                    -2,
                    -3,
                    -> resource.errorCannotConnectHeadline

                    -6,
                    -1,
                    -> {
                        CharSequenceHolder.ParametrizedResource(R.string.connect_error_internet_timeout_headline, deviceName).toResourceType()
                    }

                    else -> resource.backendFailureHeadline
                }
            }
        }
    }

    /**
     * For failures the BLE check runs first and the backend check second, and only then is the
     * reason itself matched; every other step takes its text from getStringForConnectingStep.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ConnectStep.getSupportingText() = when (this) {
        is ConnectStep.Failure -> {
            when {
                isBLEConnectionFailed() -> CharSequenceHolder.Resource(R.string.connect_ble_failed_body).toResourceType()
                isBackendFailure() -> {
                    if (onboardingRepository.backendRetryAttempts == 2) {
                        resource.consecutiveBackendFailureSupportingText
                    } else {
                        resource.backendFailureSupportingText
                    }
                }

                else -> when (reason) {
                    is FailureReason.Disconnect -> resource.connectingToWifiSupportingText
                    is FailureReason.FetchTokenFailure -> resource.backendFailureSupportingText
                    is FailureReason.SetupFailure -> when (val error = reason.error) {
                        is OnboardingError.OnboardingFailed -> when (error.onboardingStatusError.errorCode) {
                            -3 -> {
                                CharSequenceHolder.Resource(R.string.connect_error_invalid_ssid_body).toResourceType()
                            }

                            -2 -> {
                                CharSequenceHolder.Resource(R.string.connect_error_invalid_password_body).toResourceType()
                            }

                            -6,
                            -1,
                            -> {
                                CharSequenceHolder.Resource(R.string.connect_error_internet_timeout_body).toResourceType()
                            }

                            else -> resource.backendFailureSupportingText
                        }

                        is OnboardingError.BleakError -> CharSequenceHolder.Resource(R.string.connect_ble_failed_headline).toResourceType()
                        null -> resource.backendFailureSupportingText
                    }

                    FailureReason.VoltageError -> resource.voltageErrorSupportingText
                }
            }
        }

        else -> getStringForConnectingStep(resource)
    }

    /**
     * Only error code -3 gets a link text; every other failure and every non-failure step returns
     * null.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ConnectStep.getLinkText(): CharSequenceHolder? {
        val failure = this as? ConnectStep.Failure ?: return null
        val errorCode = (failure.reason as? FailureReason.SetupFailure)?.error
            ?.let { it as? OnboardingError.OnboardingFailed }
            ?.let { it.onboardingStatusError.errorCode }
        return when (errorCode) {
            -3 -> CharSequenceHolder.Resource(R.string.shop_wifi_extender)
            else -> null
        }
    }

    /**
     * Subtracting from a list removes only the first equal element, so each queued copy of the
     * same event needs its own call.
     */
    internal fun handleEvent(event: UiEvent) {
        localState.update { localState -> localState.copy(uiEvents = localState.uiEvents - event) }
    }

    /**
     * The poll runs in viewModelScope and is cancelled here with a log line marking the end of
     * polling.
     */
    override fun onCleared() {
        super.onCleared()
        stopPolling()
    }

    /**
     * The scan timeout bounds the wait for a connectable advertisement, the file name is the
     * target for the log download, and the retry value is the count that switches backend-failure
     * headlines.
     */
    companion object {
        private val GET_ADVERTISEMENT_TIMEOUT = 30.seconds
        private const val LOG_FILENAME = "mockingbird-logs.tar.gz"
        private const val MAX_BACKEND_FAILURE_RETRY = 2
    }
}

/**
 * A SetupFailure with no error or with a BleakError counts as a Bluetooth failure;
 * OnboardingFailed errors and all other reasons do not.
 */
fun ConnectStep.Failure.isBLEConnectionFailed(): Boolean {
    return reason is FailureReason.SetupFailure &&
            (reason.error == null || reason.error is OnboardingError.BleakError)
}

/**
 * Failure is the only step that reaches the else branch, which shows the step's toString text.
 */
internal fun ConnectStep.getStringForConnectingStep(resource: CameraBleOnboardingResource): StringResourceType =
    when (this) {
        ConnectStep.Idle, ConnectStep.WaitingConnectable, ConnectStep.Connecting -> resource.connectingScreenSupportingText
        is ConnectStep.DeviceIdentification -> resource.connectingToWifiSupportingText
        ConnectStep.VoltageGood, ConnectStep.VoltageWarning -> resource.connectingToWifiSupportingText
        ConnectStep.FetchingToken -> resource.connectingToWifiSupportingText
        ConnectStep.KeyExchange -> resource.connectingToWifiSupportingText
        ConnectStep.SendingWifiInfo -> resource.connectingToWifiSupportingText
        ConnectStep.SendingSetup -> resource.connectingToWifiSupportingText
        ConnectStep.ConnectingToWiFi -> resource.connectingToWifiSupportingText
        ConnectStep.Done -> resource.connectingToWifiSupportingText
        else -> CharSequenceHolder.Value(this.toString()).toResourceType()
    }

/**
 * Turns the listener-based token call into a suspending call: success resumes with the token,
 * failure resumes with an exception, and cancelling the caller cancels the request.
 */
internal suspend fun CameraAccessTokenRepository.getCameraAccessToken(sid: String): String =
    suspendCancellableCoroutine { continuation ->
        getCameraAccessToken(
            sid,
            object : CameraAccessTokenRepository.GetCameraAccessTokenListener {
                override fun onGetCameraAccessTokenSuccess(
                    cameraAccessToken: String,
                    expiresIn: Long,
                ) {
                    // The expiry value from the listener is dropped; only the token string is
                    // returned.
                    continuation.resume(cameraAccessToken)
                }

                override fun onGetCameraAccessTokenFailure(
                    errorMessage: String?,
                    errorCode: Int?,
                ) {
                    // The code and the message are joined into the exception text, so either one
                    // can appear as "null".
                    continuation.resumeWithException(RuntimeException("$errorCode - $errorMessage"))
                }
            },
        )

        // The handler is registered after the request has started, so cancelling the caller's
        // coroutine also cancels the pending request.
        continuation.invokeOnCancellation {
            cancelGetCameraAccessTokenCall()
        }
    }
