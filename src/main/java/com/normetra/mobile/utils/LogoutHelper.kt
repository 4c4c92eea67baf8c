/*
 * Tears down push notifications and geofences at logout, giving Java callers a CompletableFuture
 * for each that completes when a coroutine launched in the caller's scope ends. Push teardown runs
 * three steps in order: delete the FCM token, unregister the device with the backend using the
 * signed-in account id and device name, then wipe Braze data. Each step catches its own failures,
 * logging or recording them, but rethrows cancellation. Dependencies are fetched from Koin at call
 * time.
 */
package com.normetra.mobile.utils

import android.content.Context
import com.braze.Braze
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.normetra.mobile.data.repositories.AccountId
import com.normetra.mobile.data.repositories.DeviceName
import com.normetra.mobile.data.repositories.IdentityRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

object LogoutHelper {
    @JvmStatic
    fun unregisterPushNotificationsTask(context: Context, coroutineScope: CoroutineScope) =
        CompletableFuture<Void>().apply {
            // The future completes only after the coroutine finishes; if the scope is cancelled
            // first, it completes all the same, as the steps' own failures do, so logout goes on.
            coroutineScope.launch {
                unregisterPushNotifications(context)
                complete(null)
            }.invokeOnCompletion { complete(null) }
        }

    /**
     * The steps run one after another, and since each swallows its non-cancellation errors, a
     * failure in one still lets the later ones run.
     */
    suspend fun unregisterPushNotifications(context: Context) {
        this.deleteFcmToken()
        this.unregisterPushDevice()
        this.wipeBrazeData(context)
    }

    private suspend fun deleteFcmToken() = try {
        // Bridges the callback-based Firebase Task into a suspension: await() resumes on success
        // or rethrows the task's exception, which then reaches the Throwable catch below.
        CompletableDeferred<Unit>().apply {
            FirebaseMessaging.getInstance().deleteToken()
                .addOnCompleteListener { task ->
                    when {
                        task.isSuccessful -> complete(Unit)
                        else -> completeExceptionally(task.exception!!)
                    }
                }
            await()
        }

        Timber.i("Successfully deleted FCM token")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.e(e, "Failed to delete FCM token")
        // Gives the catch branch the same Unit type as the try branch, since the whole try is the
        // function's expression body.
        Unit
    }

    private fun wipeBrazeData(context: Context) {
        try {
            Braze.wipeData(context)
            Timber.i("Successfully wiped all Braze data.")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private suspend fun unregisterPushDevice() = try {
        val crashlytics = KoinJavaComponent.getKoin().get<CrashlyticsRepository>()
        val userRepository = KoinJavaComponent.getKoin().get<UserAccountRepository>()
        val identityRepository = KoinJavaComponent.getKoin().get<IdentityRepository>()
        val pushNotificationsRepository = KoinJavaComponent.getKoin().get<PushNotificationsRepository>()

        // With no signed-in account there is nothing to unregister on the server, so only a
        // Crashlytics log is written.
        val accountId = userRepository.userAccount?.id
        val deviceName = identityRepository.deviceName
        when (accountId) {
            null -> crashlytics.log("Failed to unregister push notifications - Missing accountId")
            else -> pushNotificationsRepository.unregisterPushNotifications(
                accountId = AccountId(accountId),
                deviceName = DeviceName(deviceName)
            )
        }
    } catch (e: CancellationException) {
        // Rethrowing lets scope cancellation end the coroutine; the launching task's
        // invokeOnCompletion still completes its future.
        throw e
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    @JvmStatic
    fun unregisterGeofencesTask(coroutineScope: CoroutineScope) : CompletableFuture<Void> =
        CompletableFuture<Void>().apply {
            // Works like the push task: the future completes after clearGeofences returns, or
            // through invokeOnCompletion if the job is cancelled, and a second complete call has
            // no effect.
            coroutineScope.launch {
                clearGeofences()
                complete(null)
            }.invokeOnCompletion { complete(null) }
        }

    private suspend fun clearGeofences() {
        try {
            KoinJavaComponent.getKoin().get<GeofenceRepository>().unregisterGeofences()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
