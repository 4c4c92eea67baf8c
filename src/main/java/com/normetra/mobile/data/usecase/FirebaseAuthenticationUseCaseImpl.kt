/*
 * Signs the app into Firebase Authentication with a custom token fetched from the backend for a
 * user id, and reports failed sign-ins to analytics before rethrowing. The suspend invoke does the
 * work, and future runs that same call in the injected coroutine scope so callers without
 * coroutines get a CompletableFuture.
 */
package com.normetra.mobile.data.usecase

import com.google.firebase.auth.FirebaseAuth
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.tasks.asDeferred
import timber.log.Timber

internal class FirebaseAuthenticationUseCaseImpl(
    private val restClient: SsAppHubRestService,
    private val firebaseAuth: FirebaseAuth,
    private val analyticsRepository: AnalyticsRepository,
    private val coroutineScope: CoroutineScope
) : FirebaseAuthenticationUseCase {

    override suspend fun invoke(userId: String) {
        // Skips the backend call and the sign-in when Firebase's current uid is already this user
        // id.
        if (userId == firebaseAuth.uid) return

        try {
            val firebaseCredential = restClient.getFirebaseCredentials(userId)

            firebaseAuth.signInWithCustomToken(firebaseCredential.token).asDeferred().await()
        } catch (exception: Throwable) {
            // Cancellation is rethrown before logging, so a cancelled coroutine is neither
            // reported as a login failure nor swallowed.
            if (exception is CancellationException) throw exception

            Timber.w(exception, "Firebase authentication failed")

            val event = AnalyticsEvent.Firebase_Login_Failed

            when (exception) {
                is BackendErrorSS3Exception -> {
                    analyticsRepository.send(
                        event,
                        "error" to exception.error.message,
                        "status_code" to exception.error.statusCode
                    )
                }
                else -> {
                    analyticsRepository.send(
                        event,
                        "error" to exception.message
                    )
                }
            }

            // Rethrows after reporting, so callers still see the original failure.
            throw exception
        }
    }

    override fun future(userId: String): CompletableFuture<Void?> {
        return coroutineScope.future {
            invoke(userId)

            // Void has no instance, so the future completes with null once invoke returns.
            return@future null
        }
    }
}
