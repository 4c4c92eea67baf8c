/*
 * Looks up a user's authentication verification mode, first from an in-memory field, then from
 * SharedPreferences, and only then from the REST client. A MODE_MFA result is written to disk. Any
 * other mode stays in memory until the invalidation flow first emits, at which point a coroutine
 * in the supplied scope clears it. At construction, any disk value other than MODE_MFA is removed,
 * so only MODE_MFA carries over to a new instance.
 */
package com.normetra.mobile.data.repositories

import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.enums.VerificationMode
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class MfaRepositoryImpl(
    private val userId: String,
    private val invalidationFlow: Flow<Any>,
    private val restClient: NormeTraRestService,
    private val prefs: SharedPreferences,
    private val coroutineScope: CoroutineScope
) : MfaRepository {

    private var verificationMode: VerificationMode? = null

    init {
        validateDiskCachedValue()
    }

    private var cleaningJob: Job? = null

    @Throws(IllegalStateException::class, BackendErrorSS2Exception::class, ParseException::class, IOException::class)
    override suspend fun getUserAuthenticationVerificationMode(): VerificationMode {
        // On a cache hit this returns without a network call, so a stored MODE_MFA means
        // getMfaOptIn is never called again for this key.
        cachedVerificationMode()?.let { return it }
        val response = restClient.getMfaOptIn(userId)
        cacheVerificationMode(response.verificationMode)
        return response.verificationMode
    }

    private fun cacheVerificationMode(mode: VerificationMode) {
        verificationMode = mode
        if (mode == VerificationMode.MODE_MFA) {
            prefs.edit { putString(KEY_CACHED_VERIFICATION_MODE, mode.name) }
            return
        }
        // Other modes stay in memory only until the invalidation flow emits
        cleaningJob?.cancel()
        cleaningJob = coroutineScope.launch {
            invalidationFlow
                .take(1)
                .collect {
                    verificationMode = null
                }
        }
    }

    /**
     * A value found in prefs is copied into the field, so later calls skip the disk read.
     */
    private fun cachedVerificationMode() =
        verificationMode ?: cachedVerificationModeFromPrefs()?.also { verificationMode = it }

    /**
     * A stored name that matches no VerificationMode constant gives null instead of an exception,
     * which sends the caller back to the network.
     */
    private fun cachedVerificationModeFromPrefs(): VerificationMode? =
        prefs.getString(KEY_CACHED_VERIFICATION_MODE, null)?.let {
            try {
                VerificationMode.valueOf(it)
            } catch (exception: IllegalArgumentException) {
                null
            }
        }

    private fun validateDiskCachedValue() {
        val diskCachedVerificationMode = cachedVerificationModeFromPrefs()
        // For example, a stored non-MFA name is deleted here, while a stored MODE_MFA or an
        // unreadable name is left in place.
        if (diskCachedVerificationMode != null && diskCachedVerificationMode != VerificationMode.MODE_MFA) {
            prefs.edit { remove(KEY_CACHED_VERIFICATION_MODE) }
        }
    }

    companion object {
        private const val KEY_CACHED_VERIFICATION_MODE = "authentication_verification_mode"
    }
}
