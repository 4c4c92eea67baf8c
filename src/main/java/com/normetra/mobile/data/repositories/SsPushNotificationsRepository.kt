/*
 * Keeps this device's push registration in step with the signed-in user and exposes the server's
 * record of the device as a state flow. One init coroutine reloads that record each time the SID
 * flow emits. A second coroutine combines the filtered uid with the token that updateToken writes
 * to prefs, enrolls with retries, stores the enrolled uid and then reloads the record. The stored
 * uid feeds back into UidFilterFlow, so after an enrollment only that uid is enrolled again until
 * unregisterPushNotifications removes it. The other methods patch, refresh or snooze through the
 * same REST client and update the shared device state.
 */
package com.normetra.mobile.data.repositories

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.getDevice
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.telegramservice.TelegramRestService
import com.normetra.mobile.network.telegramservice.common.PushCapabilities
import com.normetra.mobile.network.telegramservice.common.PushDevice
import com.normetra.mobile.network.telegramservice.requests.PushNotificationSnoozeRequest
import com.normetra.mobile.network.telegramservice.requests.PushRegistrationRequest
import com.normetra.mobile.utils.PrefsLiveData
import com.normetra.mobile.utils.PushNotificationUtility

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import timber.log.Timber

class SsPushNotificationsRepository(
    private val appContext: Context,
    private val restClient: TelegramRestService,
    uidLiveData: LiveData<String?>,
    sidRepository: SidRepository,
    remoteConfigRepository: RemoteConfigRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    identityRepository: IdentityRepository,
    private val prefs: SharedPreferences,
    externalScope: CoroutineScope,
) : PushNotificationsRepository {

    /**
     * Read once at construction; the same id is sent in enrollment and snooze requests and picks
     * this device out of the server's device list.
     */
    private val deviceUuid = identityRepository.deviceId
    private val deviceName = identityRepository.deviceName

    /**
     * Null when there is no SID, when loading failed, or when no device matches this id.
     */
    private val _pushDevice: MutableStateFlow<PushDevice?> = MutableStateFlow(null)
    override val device: StateFlow<PushDevice?>
        get() = _pushDevice

    private val sidObservable = sidRepository.sidObservable

    init {
        // Reload the push device whenever the SID changes
        externalScope.launch {
            // collect suspends on each load, so a new SID is handled only after the previous load
            // finishes.
            sidObservable.collect { sid -> loadPushDevice(sid) }
        }

        val uidFlow = uidFlow(uidLiveData)
        // The latest push token is stashed in prefs by updateToken (push_refreshed_token).
        val refreshedTokenFlow = PrefsLiveData.StringPrefsLiveData(prefs, PREFS_KEY_PUSH_REFRESHED_TOKEN)
            .asFlow()
            .filterNotNull()
        val alarmAlertsEnabled = remoteConfigRepository.isAlarmAlertsEnabled
        externalScope.launch {
            // combine emits nothing until both flows have emitted once, then rebuilds the request
            // whenever either one changes; transformLatest cancels an enrollment that is still
            // running or waiting between retries when a newer request arrives.
            combine(uidFlow, refreshedTokenFlow) { uid, refreshedPushNotificationToken ->
                PushRegistrationRequest(
                    uid = uid,
                    deviceUuid = deviceUuid,
                    deviceName = deviceName,
                    deviceToken = refreshedPushNotificationToken,
                    capabilities = PushCapabilities(
                        supportsDoNotDisturbOverride = alarmAlertsEnabled
                    )
                )
            }
                .transformLatest { emitAll(enrollPushNotification(it)) }
                .onEach { Timber.d("Successfully enrolled push notifications for $it") }
                .collect {
                    // Once the uid is stored, UidFilterFlow drops any other uid until
                    // deleteRegisteredUid removes it.
                    saveRegisteredUid(it)

                    // Reloads with the current SID so the held device reflects the new
                    // registration; a null SID clears it.
                    loadPushDevice(sidObservable.first())
                }
        }
    }

    override fun updateToken(token: String) {
        // We stash the given code away to be used and consumed in init. Be careful when refactoring.
        prefs.edit { putString(PREFS_KEY_PUSH_REFRESHED_TOKEN, token) }
    }

    // Note that this might return null if we forgot the user across logout, etc.
    override val registeredUid: String?
        get() = prefs.getString(PREFS_KEY_REGISTERED_UID, null)

    override val isSystemNotificationEnabled: Boolean
        get() = PushNotificationUtility.isSystemNotificationEnabled(appContext)

    override fun criticalAlertsEnabled(): Boolean {
        val mNotificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // True only when the app may change Do Not Disturb policy, which this code treats as
        // critical alerts being enabled.
        return mNotificationManager.isNotificationPolicyAccessGranted
    }

    @VisibleForTesting
    internal fun saveRegisteredUid(uid: String) {
        prefs.edit { putString(PREFS_KEY_REGISTERED_UID, uid) }
    }

    private fun deleteRegisteredUid() {
        prefs.edit { remove(PREFS_KEY_REGISTERED_UID) }
    }

    override suspend fun updateDevice(pushDevice: PushDevice) {
        // A missing id fails with IllegalArgumentException before any request is sent.
        require(pushDevice.pushDeviceId != null)
        val patch = pushDevice.copyForPatch(
            alarm = pushDevice.alarm,
            activity = pushDevice.activity,
            error = pushDevice.error,
            capabilities = pushDevice.capabilities,
        )
        restClient.updatePushDevice(pushDevice.pushDeviceId!!, patch)
        // Set only after the PATCH returns, so if that call throws, the held device stays
        // unchanged.
        _pushDevice.value = pushDevice
    }

    override suspend fun refresh() {
        // Unlike loadPushDevice, a null SID or a missing device leaves the current value in place
        // instead of clearing it, and request errors reach the caller.
        sidObservable.first()?.let { getPushDevice(it) }
            ?.let { _pushDevice.value = it }
    }

    override suspend fun snooze(sid: String, cameraUuid: String, duration: Long) {
        // The duration is sent as the request's minutes field.
        val request = PushNotificationSnoozeRequest(
            cameraUuid = cameraUuid,
            mobileDeviceId = deviceUuid,
            sid = sid,
            minutes = duration
        )
        restClient.pushNotificationsSnooze(request)
    }

    private suspend fun getPushDevice(sid: String): PushDevice? =
        restClient.getPushDevices(sid).getDevice(deviceUuid)

    private suspend fun loadPushDevice(sid: String?) {

        _pushDevice.value =
            if (sid == null) {
                null
            } else {
                try {
                    getPushDevice(sid)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e, "Error loading PushDevice")
                    null
                }
            }
    }

    private fun uidFlow(uidLiveData: LiveData<String?>): Flow<String> {
        val livaDataFlow = uidLiveData.asFlow().filterNotNull()
        return UidFilterFlow(livaDataFlow, this)
    }

    @VisibleForTesting
    internal fun enrollPushNotification(request: PushRegistrationRequest): Flow<String> {
        Timber.d("Enrolling for push notifications for ${request.uid}")
        return flow {
            restClient.pushNotificationEnroll(body = request)
            emit(request.uid)
        }
            // Exponentially retry enrollment request up to 10 times on 500s and IOExceptions.
            .retryWhen { cause, attempt ->
                val delay = getEnrollRetryDelay(cause, attempt.toInt())
                if (delay != null) {
                    Timber.d("Enrolling for push notifications failed, retrying again after $delay")
                    delay(delay)
                    true
                } else {
                    false
                }
            }
            .catch { e ->
                // Enrollment is best effort; log the failure once retries are exhausted.
                Timber.w(e, "Could not enroll user ${request.uid} for push notifications")
            }
    }

    override suspend fun unregisterPushNotifications(accountId: AccountId, deviceName: DeviceName) {
        // The uid is forgotten before the server call, so the next uid still passes UidFilterFlow
        // even if the delete fails.
        deleteRegisteredUid()
        try {
            restClient.deletePushNotificationRegistration(accountId.value, deviceName.value)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Removing the registration is best effort; failures are only logged.
            crashlyticsRepository.log(e)
        }
    }

    /**
     * Returns null to stop retrying: once attempt reaches ENROLL_RETRY_COUNT, or for any error
     * other than an IOException or a backend status of 500 or above, which then reaches catch.
     */
    private fun getEnrollRetryDelay(throwable: Throwable, attempt: Int): Duration? =
        if (attempt < ENROLL_RETRY_COUNT &&
            (throwable is IOException ||
                (throwable is BackendErrorSS3Exception &&
                    throwable.error.statusCode.toInt() >= 500))
        ) {
            // With a 10 s base the wait is 10^(attempt+1) seconds: attempt 0 waits 10 s, attempt 1
            // waits 100 s and attempt 2 waits 1000 s.
            ENROLL_RETRY_DELAY.inWholeSeconds
                .toDouble()
                .pow(n = attempt + 1)
                .toDuration(DurationUnit.SECONDS)
        } else {
            null
        }

    companion object {
        /**
         * Prefs keys shared by the init pipeline, updateToken, registeredUid and
         * unregisterPushNotifications.
         */
        private const val PREFS_KEY_REGISTERED_UID = "userId"
        private const val PREFS_KEY_PUSH_REFRESHED_TOKEN = "push_refreshed_token"

        private const val ENROLL_RETRY_COUNT = 10
        private val ENROLL_RETRY_DELAY = 10.seconds
    }
}
