package com.normetra.mobile.data.repositories

import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.HippoOfferRequestBody
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.common.SsUser
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.RegionUtility

import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.first

import retrofit2.HttpException

import timber.log.Timber

public class HippoRepositoryImpl(
    private val sidRepository: SidRepository,
    private val appHubRestService: SsAppHubRestService,
    private val prefs: SharedPreferences,
    private val clock: Clock = Clock.systemUTC()
) : HippoRepository {
    /**
     * An internal flag that indicates whether the offer was shown for the user in this session,
     * to make sure we count [offerShown] only once per lifetime of this instance.
     */
    private var isOfferShown: Boolean = false

    /**
     * We avoid calling the endpoint again every time app opens during a session by caching the
     * subscription's SID and the endpoint's response in a simple map cache.
     */
    private val eligibilityResponseCache = mutableMapOf<String, Boolean>()

    /**
     * Since this method is intended to be called on each app open, we avoid calling the
     * Eligibility endpoint every time by first checking if it's worth making a call by simply:
     *   1. Checking that the user has a suitable current subscription
     *   2. Calculating that the timing is good, based on the subscription age, dismissal
     *   time and the session and dismissal counts.
     */
    override suspend fun checkOfferEligibility(user: SsUser): Boolean {
        // A null result covers no subscriptions, no subscription for the current SID, or one
        // failing the country, zip, PIN-unlock or SS3 checks.
        val subscription = getCurrentUserSuitableSubscription(user)
        if (subscription == null) {
            Timber.d("Subscription not eligible")
            return false
        }
        // The local timing checks run before the cache lookup, so a cached true is still withheld
        // once a limit is reached or a dismissal is recent.
        if (!timeToShowOffer(subscription)) {
            Timber.d("Time not eligible")
            return false
        }

        // Only call the eligibility endpoint if there is no cached value for this subscription
        val cachedValue = eligibilityResponseCache[subscription.sid]
        // Only completed responses are cached; failures return false without caching, so the next
        // call in this instance retries the endpoint.
        if (cachedValue != null) {
            return cachedValue
        }

        // The zip is non-null here because getCurrentUserSuitableSubscription only passes
        // subscriptions whose zip is a valid US zip code.
        val requestBody = HippoOfferRequestBody(
            postalCode = subscription.location.zip!!,
            country = subscription.country.name
        )
        return try {
            val response = appHubRestService.checkHippoOfferEligibility(requestBody)
            (response.eligible == true).also { newEligibility ->
                eligibilityResponseCache[subscription.sid] = newEligibility
            }
        } catch (ce: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being swallowed by the
            // generic Exception handler below.
            throw ce
        } catch (he: HttpException) {
            FirebaseCrashlytics.getInstance()
                .log("checkHippoOfferEligibility failed with response code ${he.code()}")
            // HTTP errors are logged with their status code and treated as not eligible.
            false
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .log("onFailure: checkHippoOfferEligibility failed")
            false
        }
    }

    /**
     * The persisted session count rises by at most one per instance, however many times the offer
     * is displayed.
     */
    override fun offerShown() {
        if (isOfferShown) {
            return
        }

        isOfferShown = true

        // how many times this offer has been crosssold
        val sessionCount = prefs.getInt(SESSION_COUNT_KEY, 0)
        prefs.edit {
            putInt(SESSION_COUNT_KEY, sessionCount + 1)
        }
    }

    /**
     * Each dismissal increments the persisted count and restarts the 45-day wait, stored in epoch
     * seconds.
     */
    override fun offerDismissed() {
        // how many times this offer has been dismissed
        val dismissCount = prefs.getInt(DISMISS_COUNT_KEY, 0)
        val instantNow = Instant.now(clock)
        prefs.edit {
            putInt(DISMISS_COUNT_KEY, dismissCount + 1)
            putLong(DISMISS_TS_KEY, instantNow.epochSecond)
        }
    }

    /**
     * All four gates must pass. Example: activated day 0, dismissed day 20, 2 dismissals, 3
     * sessions; on day 60 it fails (20 + 45 = 65), on day 66 it passes.
     */
    private fun timeToShowOffer(subscription: SsSubscription): Boolean {
        val instantNow = Instant.now(clock)
        // First check if the app has been used enough time so we can push the offer
        val activationWithOffsetInstant = Instant.ofEpochSecond(subscription.activated)
            .plus(MINIMUM_USAGE_DURATION)
        // With activation at day 0, the offer stays hidden until day 14.
        if (instantNow.isBefore(activationWithOffsetInstant)) {
            return false
        }

        // Check time limit passed since the offer was last dismissed
        val dismissInstant = Instant.ofEpochSecond(prefs.getLong(DISMISS_TS_KEY, 0))
            .plus(SHOW_AGAIN_AFTER_DISMISS)
        // With no stored timestamp, the default 0 gives epoch plus 45 days, which is already past,
        // so this gate passes.
        if (instantNow.isBefore(dismissInstant)) {
            return false
        }

        // Check session limit is not reached
        val sessionCount = prefs.getInt(SESSION_COUNT_KEY, 0)
        // After 5 counted sessions the offer is never shown again, since the stored count is only
        // ever incremented.
        if (sessionCount >= MAX_DISPLAYED_SESSIONS) {
            return false
        }

        // Check dismiss limit is not reached
        val dismissCount = prefs.getInt(DISMISS_COUNT_KEY, 0)
        // The third dismissal closes this gate for good.
        return dismissCount < MAX_DISMISS_COUNT
    }

    /**
     * Returns the current user subscription if its country is US, it has a valid US zip code,
     * a Pin Unlocked and an SS3 system.
     */
    private suspend fun getCurrentUserSuitableSubscription(user: SsUser): SsSubscription? {
        // Returns early so the SID is not fetched when the user has no subscriptions.
        if (user.subscriptions.isEmpty()) {
            return null
        }

        // Only the first value of the SID flow is used, so later SID changes are not tracked here.
        val sid = sidRepository.sidObservable.first()
        val currentUserSubscription = user.getSubscriptionForSid(sid)
        return currentUserSubscription?.takeIf { subscription ->
            subscription.location.takeIf {
                subscription.country == SsCountry.US &&
                    // Hippo subscription eligibility screens require a valid US zip code.
                    RegionUtility.isValidUSZipCode(it?.zip) &&
                    subscription.isPinUnlocked
            }?.system?.isSS3 == true
        }
    }

    companion object {
        /**
         * These keys share the SharedPreferences instance passed in, so they must not collide with
         * other keys stored there.
         */
        private const val SESSION_COUNT_KEY = "onboarding_prompt_session_counthippo_offer"
        private const val DISMISS_COUNT_KEY = "onboarding_prompt_dismiss_counthippo_offer"
        private const val DISMISS_TS_KEY = "onboarding_prompt_dismiss_time_stamphippo_offer"

        // The max number of times we want to crosssell the offer
        private const val MAX_DISPLAYED_SESSIONS = 5

        // The max number of times the use can dismiss the offer
        private const val MAX_DISMISS_COUNT = 3

        // 14 days offset since subscription activation to display the offer
        private val MINIMUM_USAGE_DURATION: Duration = Duration.ofDays(14)

        // 45 days in between crosssells of the offer
        private val SHOW_AGAIN_AFTER_DISMISS: Duration = Duration.ofDays(45)
    }
}
