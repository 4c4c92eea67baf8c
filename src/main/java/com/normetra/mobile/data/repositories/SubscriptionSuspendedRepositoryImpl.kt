/*
 * Caches each sid's subscription suspension state from the app hub service for a short time and
 * stores "not found" answers as null. getSuspensionState first checks whether the entry is fresh.
 * If it is, it returns the cached value. If not, it calls the service and writes the result with a
 * new timestamp. The cache map is only touched inside the mutex, in separate locked steps for the
 * check, the read and the write.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.time.Clock
import java.time.Duration
import java.time.Instant

/**
 * An entry written at time t counts as fresh while t plus 10 seconds is strictly after now, so it
 * is stale from exactly t+10s.
 */
internal val CACHED_VALUE_EXPIRATION = Duration.ofSeconds(10)

class SubscriptionSuspendedRepositoryImpl(
    private val appHubRestService: SsAppHubRestService,
    private val clock: Clock = Clock.systemUTC(),
) : SubscriptionSuspendedRepository {

    private val cache: MutableMap<String, CacheEntry> = mutableMapOf()

    // access to cache should be sequenced over concurrent coroutines, should be set only once
    private val mutex = Mutex()

    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun getSuspensionState(sid: String): SubscriptionSuspension? {
        // A fresh entry may hold null for a cached 404, and that null is returned without a
        // network call.
        if (isCacheValid(sid)) {
            return mutex.withLock { cache[sid]?.subscriptionSuspension }
        }
        try {
            return appHubRestService.getSubscriptionSuspensionState(sid).also { suspensionStatus ->
                writeToCache(sid, suspensionStatus)
            }
        } catch (e: BackendErrorSS3Exception) {
            // Only a 404 is cached, meaning no suspension exists for this sid. Any other backend
            // error is rethrown and leaves the old entry untouched.
            if (e.error.statusCode == 404) {
                // we cache non-existing entries as null
                writeToCache(sid, null)
                return null
            }
            throw e
        }
    }

    private suspend fun isCacheValid(sid: String): Boolean {
        mutex.withLock {
            // A missing sid gives false. For example, an entry cached at 12:00:00 is valid at
            // 12:00:09.9 but not at 12:00:10.
            return cache[sid]?.cacheTime?.let { cacheTime ->
                (cacheTime + CACHED_VALUE_EXPIRATION).isAfter(Instant.now(clock))
            } ?: false
        }
    }

    private suspend fun writeToCache(sid: String, response: SubscriptionSuspension?) {
        mutex.withLock {
            cache[sid] = CacheEntry(response, Instant.now(clock))
        }
    }
}
