/*
 * Reads and writes a base station's Wi-Fi settings over Bluetooth, with a callback form and a
 * suspend form of both the fetch and the post. A fetch sends one settings request and answers with
 * the SSID and password taken from the reply. A post stores the requested credentials and asks for
 * the firmware version. Depending on remote config and the current SSID, it then sends the
 * credentials, possibly after an empty pair, and the base station's connection result ends the
 * exchange. Every outgoing step rearms one shared 50-second timeout job. The listeners,
 * credentials and jobs are single instance fields that cleanup clears, so the instance holds state
 * for one exchange at a time.
 */
package com.normetra.mobile.data.network.manager.ss3_settings

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility
import com.normetra.mobile.bluetooth.basestation.ProtobufFactory
import com.normetra.mobile.bluetooth.basestation.SimpleBSCommunicationListener
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.local.BaseStationWiFiSettings
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.common.exceptions.AccessPointNotFoundException
import com.normetra.mobile.network.common.exceptions.IncorrectNetworkCredentialsException
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettings
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettingsImmutable
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ss.proto.ble.Ble
import ss.proto.common.Common
import timber.log.Timber

/**
 * Callback calls route replies through two fixed listener objects, while each suspend call builds
 * a fresh listener tied to its own continuation.
 */
class BLESS3SettingsManager constructor(
    @VisibleForTesting
    internal val baseStationCommunicationUtility: BaseStationCommunicationUtility,
    @VisibleForTesting
    internal val analyticsRepository: AnalyticsRepository,
    @VisibleForTesting
    internal val remoteConfigRepository: RemoteConfigRepository,
    internal val externalScope: CoroutineScope
) : SS3SettingsInterface {

    /**
     * At most one timeout is pending. Each send helper cancels the old job before launching a new
     * one, and each reply handler cancels it when the reply arrives.
     */
    @VisibleForTesting
    internal var timeoutJob: Job? = null

    /**
     * Runs the blank-then-real credential sequence. It is cancelled before being relaunched, so
     * only one such sequence runs.
     */
    @VisibleForTesting
    internal var blankCredentialsJob: Job? = null

    /**
     * Callers read this field into a local before calling cleanup, because cleanup sets it to
     * null.
     */
    private var fetchListener: SS3SettingsInterface.GetSS3SettingsListener? = null

    @VisibleForTesting
    internal var postListener: SS3SettingsInterface.PostSS3SettingsListener? = null

    /**
     * Holds the credentials requested by the pending post until the firmware and SSID checks
     * decide when to send them. Cleanup clears it, as does every terminal event of the suspend
     * post.
     */
    @VisibleForTesting
    internal var wifiSettings: BaseStationWiFiSettings? = null

    // Set by the suspend calls: on timeout it detaches their listener and resumes their caller.
    private var immutableTimeout: (() -> Unit)? = null

    /**
     * Drives the callback post. postSS3Settings registers it and cleanup removes it.
     */
    private val postCommunicationListener = object : SimpleBSCommunicationListener() {
        // Terminal event: the listener is copied before cleanup because cleanup nulls
        // postListener, and only then is it told of success.
        override fun onConnectedNetworkParsed(network: BaseStationWiFiSettings) {
            val listener = postListener
            cleanup()
            listener?.onPostSS3SettingsSuccess(generateSS3SettingsResponse(network))
        }

        override fun onIncorrectNetworkCredentials() {
            val listener = postListener
            cleanup()
            listener?.onPostSS3SettingsFailure(SS3SettingsInterface.PostSettingsFailure.INCORRECT_NETWORK_CREDENTIALS)
        }

        override fun onAccessPointNotFound() {
            val listener = postListener
            cleanup()
            listener?.onPostSS3SettingsFailure(SS3SettingsInterface.PostSettingsFailure.ACCESS_POINT_NOT_FOUND)
        }

        // First reply of a post. If remote config flags this firmware version, the current SSID is
        // queried with a new timeout; otherwise the stored credentials go out immediately.
        override fun onGetFirmwareVersionReply(firmwareVersion: String) {
            timeoutJob?.cancel()
            analyticsRepository.send(
                AnalyticsEvent.BS_Setup_FW_Logged,
                Pair(
                    "FW_Version",
                    firmwareVersion
                )
            )

            val shouldCheckCurrentState =
                remoteConfigRepository.isSendingBlankWifiCredentials(firmwareVersion)

            if (shouldCheckCurrentState) {
                Timber.d("Fetching Current SSID over BLE")
                sendMessageWithTimeout(
                    ProtobufFactory.getSettingsRequest(Common.BasestationSettings.Groups.NORMAL)
                )
            } else {
                Timber.d("FW Version not flagged for blank credentials")
                sendRealWifiCredentials()
            }
        }

        // The blank pair is sent only when the normal group is present and its SSID is empty. A
        // reply without the normal group goes straight to real credentials. The timeout cancelled
        // here is not rearmed until sendRealWifiCredentials runs after the one-second pause.
        override fun onGetSettingsReply(settings: Common.BasestationSettings) {
            timeoutJob?.cancel()
            val normalSettings = settings.normal
            if (settings.hasNormal() && TextUtils.isEmpty(normalSettings.wifiSSID)) {
                Timber.d("Current SSID Blank, sending blank credentials")
                blankCredentialsJob?.cancel()
                blankCredentialsJob = externalScope.launch { sendBlankWifiCredentialsWithDelay() }
            } else {
                Timber.d("Current SSID Not Blank")
                sendRealWifiCredentials()
            }
        }
    }

    /**
     * Handles only settings replies, and each one ends the callback fetch.
     */
    private val getCommunicationListener = object : SimpleBSCommunicationListener() {
        override fun onGetSettingsReply(settings: Common.BasestationSettings) {
            val listener = fetchListener
            cleanup()
            listener?.onGetSS3SettingsSuccess(generateSS3SettingsResponse(settings))
        }
    }

    /**
     * The listener is registered before the request goes out, so the reply has a handler when it
     * arrives.
     */
    override fun getSS3Settings(
        sid: String,
        section: SettingsType,
        forceUpdate: Boolean,
        ss3settingsListener: SS3SettingsInterface.GetSS3SettingsListener
    ) {
        fetchListener = ss3settingsListener
        baseStationCommunicationUtility.addMessageParseListener(getCommunicationListener)
        sendMessageWithTimeout(
            ProtobufFactory.getSettingsRequest(Common.BasestationSettings.Groups.NORMAL)
        )
    }

    /**
     * The firmware version request is written as a bare message type through writeMessage rather
     * than as a built protobuf message.
     */
    override fun postSS3Settings(
        sid: String,
        section: SettingsType,
        body: SS3SystemSettings,
        ss3settingsListener: SS3SettingsInterface.PostSS3SettingsListener
    ) {
        Timber.d("postSS3Settings")
        postListener = ss3settingsListener
        baseStationCommunicationUtility.addMessageParseListener(postCommunicationListener)
        wifiSettings = BaseStationWiFiSettings(
            body.normal.wifiSSID,
            body.normal.wifiPassword
        )
        Timber.d("Fetching BS FW Version over BLE")
        writeMessageWithTimeout(Ble.BluetoothMessageToBasestation.Type.GET_BASESTATION_VERSION)
    }

    /**
     * The continuation's value is itself a Result, so a timeout reaches the caller as a failure
     * value, not as a thrown exception. Each call replaces immutableTimeout with its own handler.
     */
    override suspend fun getSS3SettingsImmutable(
        sid: String,
        section: SettingsType,
        forceUpdate: Boolean
    ): Result<SS3SettingsResponseImmutable> =
        suspendCancellableCoroutine { continuation ->

            val listener = createGetSettingsImmutableListener(continuation)

            // Cancelling the caller stops the timeout and detaches the listener. On timeout the
            // listener is detached and the caller gets a failure, as a callback fetch does.
            immutableTimeout = {
                baseStationCommunicationUtility.removeMessageParseListener(listener)
                if (continuation.isActive) {
                    // The isActive check keeps a late timeout from resuming a continuation that
                    // was already resumed or cancelled.
                    continuation.resumeWith(Result.success(Result.failure(TimeoutException())))
                }
            }
            continuation.invokeOnCancellation {
                timeoutJob?.cancel()
                baseStationCommunicationUtility.removeMessageParseListener(listener)
            }
            baseStationCommunicationUtility.addMessageParseListener(listener)
            sendMessageWithTimeout(
                ProtobufFactory.getSettingsRequest(Common.BasestationSettings.Groups.NORMAL)
            )
        }

    /**
     * Each call gets its own listener bound to its continuation; the listener removes itself once
     * the reply arrives.
     */
    private fun createGetSettingsImmutableListener(
        continuation: CancellableContinuation<Result<SS3SettingsResponseImmutable>>
    ) = object : SimpleBSCommunicationListener() {
        override fun onGetSettingsReply(settings: Common.BasestationSettings) {
            timeoutJob?.cancel()
            baseStationCommunicationUtility.removeMessageParseListener(this)
            // Resumes only while the caller is still waiting, so a reply after cancellation or
            // timeout is dropped.
            if (continuation.isActive) {
                continuation.resumeWith(
                    Result.success(
                        Result.success(
                            generateSS3SettingsResponseImmutable(settings)
                        )
                    )
                )
            }
        }
    }

    /**
     * Follows the same steps as the callback post, but terminal events resume the continuation
     * instead of calling a listener. A body without normal settings yields an empty SSID and
     * password.
     */
    override suspend fun postSS3SettingsImmutable(
        sid: String,
        section: SettingsType,
        body: SS3SystemSettingsImmutable
    ): Result<SS3SettingsResponseImmutable> = suspendCancellableCoroutine { continuation ->
        Timber.d("postSS3SettingsImmutable")
        val wifiSSID = body?.normal?.wifiSSID ?: ""
        val wifiPassword = body?.normal?.wifiPassword ?: ""

        wifiSettings = BaseStationWiFiSettings(wifiSSID, wifiPassword)

        val listener = createPostSettingsImmutableListener(continuation)
        // Cancellation also stops the blank-credential job and drops the stored credentials. A
        // sendRealWifiCredentials call that is still in flight then finds nothing to send.
        continuation.invokeOnCancellation {
            timeoutJob?.cancel()
            blankCredentialsJob?.cancel()
            baseStationCommunicationUtility.removeMessageParseListener(listener)
            wifiSettings = null
        }
        // On timeout the caller gets the empty response that a callback post gets.
        immutableTimeout = {
            baseStationCommunicationUtility.removeMessageParseListener(listener)
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(Result.success(generateSS3SettingsResponseImmutable(null))))
            }
        }
        baseStationCommunicationUtility.addMessageParseListener(listener)
        Timber.d("Fetching BS FW Version over BLE")
        writeMessageWithTimeout(Ble.BluetoothMessageToBasestation.Type.GET_BASESTATION_VERSION)
    }

    /**
     * Every terminal handler tears down the same way: cancel both jobs, detach this listener,
     * clear the credentials, then resume at most once.
     */
    private fun createPostSettingsImmutableListener(
        continuation: CancellableContinuation<Result<SS3SettingsResponseImmutable>>
    ) = object : SimpleBSCommunicationListener() {
        override fun onConnectedNetworkParsed(network: BaseStationWiFiSettings) {
            timeoutJob?.cancel()
            blankCredentialsJob?.cancel()
            baseStationCommunicationUtility.removeMessageParseListener(this)
            wifiSettings = null
            if (continuation.isActive) {
                continuation.resumeWith(
                    Result.success(
                        Result.success(
                            generateSS3SettingsResponseImmutable(network)
                        )
                    )
                )
            }
        }

        // Connection failures are returned as values. For example, wrong credentials resume the
        // caller with an inner failure holding IncorrectNetworkCredentialsException.
        override fun onIncorrectNetworkCredentials() {
            timeoutJob?.cancel()
            blankCredentialsJob?.cancel()
            baseStationCommunicationUtility.removeMessageParseListener(this)
            wifiSettings = null
            if (continuation.isActive) {
                continuation.resumeWith(
                    Result.success(Result.failure(IncorrectNetworkCredentialsException()))
                )
            }
        }

        override fun onAccessPointNotFound() {
            timeoutJob?.cancel()
            blankCredentialsJob?.cancel()
            baseStationCommunicationUtility.removeMessageParseListener(this)
            wifiSettings = null
            if (continuation.isActive) {
                continuation.resumeWith(
                    Result.success(Result.failure(AccessPointNotFoundException()))
                )
            }
        }

        // Makes the same firmware decision as the callback post: a flagged version queries the
        // current SSID first, and any other version sends the real credentials.
        override fun onGetFirmwareVersionReply(firmwareVersion: String) {
            timeoutJob?.cancel()
            analyticsRepository.send(
                AnalyticsEvent.BS_Setup_FW_Logged,
                Pair(
                    "FW_Version",
                    firmwareVersion
                )
            )
            val shouldCheckCurrentState =
                remoteConfigRepository.isSendingBlankWifiCredentials(firmwareVersion)

            if (shouldCheckCurrentState) {
                Timber.d("Fetching Current SSID over BLE")

                sendMessageWithTimeout(
                    ProtobufFactory.getSettingsRequest(Common.BasestationSettings.Groups.NORMAL)
                )
            } else {
                Timber.d("FW Version not flagged for blank credentials")
                sendRealWifiCredentials()
            }
        }

        // As in the callback post, a missing normal group counts as not blank and sends the real
        // credentials.
        override fun onGetSettingsReply(settings: Common.BasestationSettings) {
            timeoutJob?.cancel()
            if (settings.hasNormal() && TextUtils.isEmpty(settings.normal.wifiSSID)) {
                Timber.d("Current SSID Blank, sending blank credentials")
                blankCredentialsJob?.cancel()
                blankCredentialsJob = externalScope.launch {
                    sendBlankWifiCredentialsWithDelay()
                }
            } else {
                Timber.d("Current SSID Not Blank")
                sendRealWifiCredentials()
            }
        }
    }

    /**
     * A null argument produces an empty SSID and password. A callback post that times out reports
     * this body as its success.
     */
    private fun generateSS3SettingsResponse(settings: BaseStationWiFiSettings?) =
        SS3SettingsResponse(
            null,
            0L,
            SS3SystemSettings(
                null,
                SS3NormalSettings().apply {
                    this.wifiSSID = settings?.ssid ?: ""
                    this.wifiPassword = settings?.password ?: ""
                },
                null
            )
        )

    /**
     * Suspend counterpart of the previous builder. Passing null gives the empty body returned when
     * a suspend post times out.
     */
    private fun generateSS3SettingsResponseImmutable(settings: BaseStationWiFiSettings?) =
        SS3SettingsResponseImmutable(
            null,
            0L,
            SS3SystemSettingsImmutable(
                null,
                SS3NormalSettingsImmutable(
                    wifiSSID = settings?.ssid ?: "",
                    wifiPassword = settings?.password ?: ""
                )
            )
        )

    /**
     * If the reply lacks the normal group, both fields become empty strings instead of the group's
     * defaults.
     */
    private fun generateSS3SettingsResponse(settings: Common.BasestationSettings) =
        SS3SettingsResponse(
            null,
            0L,
            SS3SystemSettings(
                null,
                SS3NormalSettings().apply {
                    this.wifiSSID = if (settings.hasNormal()) settings.normal.wifiSSID else ""
                    this.wifiPassword = if (settings.hasNormal()) settings.normal.wifiPassword else ""
                },
                null
            )
        )

    private fun generateSS3SettingsResponseImmutable(settings: Common.BasestationSettings) =
        SS3SettingsResponseImmutable(
            null,
            0L,
            SS3SystemSettingsImmutable(
                null,
                SS3NormalSettingsImmutable(
                    wifiSSID = if (settings.hasNormal()) settings.normal.wifiSSID else "",
                    wifiPassword = if (settings.hasNormal()) settings.normal.wifiPassword else ""
                )
            )
        )

    /**
     * Resets only the callback state and the two fixed listeners. Per-call suspend listeners and
     * immutableTimeout are left in place.
     */
    internal fun cleanup() {
        timeoutJob?.cancel()
        timeoutJob = null
        blankCredentialsJob?.cancel()
        blankCredentialsJob = null
        fetchListener = null
        postListener = null
        wifiSettings = null
        baseStationCommunicationUtility.removeMessageParseListener(postCommunicationListener)
        baseStationCommunicationUtility.removeMessageParseListener(getCommunicationListener)
    }

    /**
     * Sends first, then rearms the timeout. A post with flagged firmware opens three 50,000 ms
     * windows in turn: one for the version request, one for the settings request and one for the
     * credentials.
     */
    internal fun sendMessageWithTimeout(message: Ble.BluetoothMessageToBasestation) {
        baseStationCommunicationUtility.sendMessage(message)
        timeoutJob?.cancel()
        timeoutJob = externalScope.launch {
            delay(TIMEOUT_INTERVAL)
            onTimeout()
        }
    }

    /**
     * Same timing as sendMessageWithTimeout, but writeMessage is given a message type rather than
     * a built message.
     */
    private fun writeMessageWithTimeout(message: Ble.BluetoothMessageToBasestation.Type) {
        baseStationCommunicationUtility.writeMessage(message)
        timeoutJob?.cancel()
        timeoutJob = externalScope.launch {
            delay(TIMEOUT_INTERVAL)
            onTimeout()
        }
    }

    /**
     * When wifiSettings is null, nothing is sent and no timeout is armed. Otherwise the utility is
     * told which network is being joined before the credentials message goes out.
     */
    private fun sendRealWifiCredentials() {
        Timber.d("Sending Real WiFi Credentials")
        wifiSettings?.let { wifiSettings ->
            baseStationCommunicationUtility.setTemporaryConnectingToNetwork(wifiSettings)
            val basestationRequest =
                ProtobufFactory.setWifiSettings(wifiSettings)
            sendMessageWithTimeout(basestationRequest)
        }
    }

    // Sends empty credentials first, then the stored ones one second later.
    private suspend fun sendBlankWifiCredentialsWithDelay() {
        analyticsRepository.send(AnalyticsEvent.BS_Setup_Blank_Wifi_Credentials)
        // The blank pair goes through plain sendMessage, so no timeout covers this step or the
        // one-second pause that follows.
        baseStationCommunicationUtility.sendMessage(
            ProtobufFactory.setWifiSettings(BaseStationWiFiSettings("", ""))
        )
        delay(TimeUnit.SECONDS.toMillis(1))
        sendRealWifiCredentials()
    }

    // A timeout fails a pending fetch but reports an empty success to a pending post.
    private fun onTimeout() {
        // Both listeners are copied before cleanup nulls them, so each can still be notified.
        val fetchConnectToNetworkListener = fetchListener
        val postConnectToNetworkListener = postListener

        cleanup()

        fetchConnectToNetworkListener?.onGetSS3SettingsFailure()
        postConnectToNetworkListener?.onPostSS3SettingsSuccess(generateSS3SettingsResponse(null))
        // The suspend handler runs after the callback listeners and is not cleared, so it stays
        // set until the next suspend call replaces it.
        immutableTimeout?.invoke()
    }

    /**
     * Clears only the callback state through cleanup; a waiting suspend call is stopped by
     * cancelling its coroutine.
     */
    override fun cancel() {
        cleanup()
    }

    companion object {
        /**
         * 50 seconds, or 50,000 ms, is allowed for each reply.
         */
        private val TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(50)
    }
}
