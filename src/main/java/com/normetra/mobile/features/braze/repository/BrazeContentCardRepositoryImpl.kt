/*
 * Turns Braze content cards into four filtered feeds, published as state flows. Raw cards arrive
 * on two paths: a long-lived subscription that start() launches, and refresh(), which waits for
 * the next update event. Both paths store the raw list in latestCards and rebuild every feed from
 * it. The active sid comes from sidFlow and hides cards tagged with a different sid; when the sid
 * changes, the last raw list is filtered and published again. The logging methods look up the
 * SDK's cached card by id and act on it directly.
 */
package com.normetra.mobile.features.braze.repository

import com.normetra.mobile.core.models.DisplayLevel
import java.util.Locale
import android.content.Context
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.models.outgoing.BrazeProperties
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONException

// Maps a level name to its DisplayLevel, ignoring case; anything unknown or null is NONE.
@JvmName("displayLevelOfName")
private fun String?.displayLevel(): DisplayLevel =
    when (this?.lowercase(Locale.ROOT)) {
        "engagement" -> DisplayLevel.ENGAGEMENT
        "info" -> DisplayLevel.INFO
        "error" -> DisplayLevel.ALERT
        "warning" -> DisplayLevel.WARNING
        else -> DisplayLevel.NONE
    }

/**
 * scope owns the collectors that start() launches. Cancelling it removes the update subscription
 * through awaitClose.
 */
class BrazeContentCardRepositoryImpl(
    private val context: Context,
    private val sidFlow: Flow<String>,
    private val scope: CoroutineScope,
) : BrazeContentCardRepository {

    /**
     * Each access calls Braze.getInstance. refresh and contentCardUpdates read it once into a
     * local, so a subscription is removed from the same object it was added to.
     */
    private val braze: Braze
        get() = Braze.getInstance(context)

    /**
     * Holds the last value from sidFlow and stays null until the first emission. Until then only
     * cards with no sid pass the filters. Card sids are lowercased before they are compared with
     * this value, but this value is used as received.
     */
    private var currentSid: String? = null

    /**
     * Holds the last raw list from either path, so a sid change can filter again without waiting
     * for Braze. It is null until the first update, so a sid that arrives earlier publishes
     * nothing.
     */
    @Volatile
    private var latestCards: List<Card>? = null

    /**
     * Assigns the four feeds one after another, so collectors can briefly see new and old feeds
     * side by side. A StateFlow does not notify collectors when the new list equals the current
     * one.
     */
    private fun publishCards(cards: List<Card>) {
        _onboardingCards.value = cardsToBrazeContentCards(cards, FeedTypeEnum.ONBOARDING)
        _dashboardBanners.value = cardsToBrazeContentCards(cards, FeedTypeEnum.DASHBOARD_BANNER)
        _inboxMessages.value = cardsToBrazeContentCards(cards, FeedTypeEnum.INBOX)
        _promotions.value = cardsToPromotionCards(cards)
    }

    /**
     * Starts empty, so collectors get an empty list at once, before any Braze update.
     */
    private val _onboardingCards = MutableStateFlow<List<BrazeContentCard>>(emptyList())
    override val onboardingCards: Flow<List<BrazeContentCard>> = _onboardingCards.asStateFlow()

    private val _dashboardBanners = MutableStateFlow<List<BrazeContentCard>>(emptyList())
    override val dashboardBanners: Flow<List<BrazeContentCard>> = _dashboardBanners.asStateFlow()

    private val _inboxMessages = MutableStateFlow<List<BrazeContentCard>>(emptyList())
    override val inboxMessages: Flow<List<BrazeContentCard>> = _inboxMessages.asStateFlow()

    private val _promotions = MutableStateFlow<List<BrazePromotionCard>>(emptyList())
    override val promotions: Flow<List<BrazePromotionCard>> = _promotions.asStateFlow()

    /**
     * Launches two independent collectors, one for the sid and one for card updates. Each call
     * launches two more, so it should run once per instance.
     */
    fun start() {
        scope.launch {
            // Each new sid filters latestCards again, so feeds follow a change of sid without a
            // network round trip.
            sidFlow.collect { sid ->
                currentSid = sid
                latestCards?.let { publishCards(it) }
            }
        }
        // This collector's body does the same work as publishCards.
        scope.launch {
            contentCardUpdates()
                .collect { cards ->
                    latestCards = cards
                    _onboardingCards.value =
                        this@BrazeContentCardRepositoryImpl.cardsToBrazeContentCards(cards, FeedTypeEnum.ONBOARDING)
                    _dashboardBanners.value =
                        this@BrazeContentCardRepositoryImpl.cardsToBrazeContentCards(cards, FeedTypeEnum.DASHBOARD_BANNER)
                    _inboxMessages.value =
                        this@BrazeContentCardRepositoryImpl.cardsToBrazeContentCards(cards, FeedTypeEnum.INBOX)
                    _promotions.value =
                        this@BrazeContentCardRepositoryImpl.cardsToPromotionCards(cards)
                }
        }
    }

    /**
     * Suspends until the next ContentCardsUpdatedEvent, whether or not that event comes from this
     * request. If no event ever arrives, the call stays suspended until it is cancelled.
     */
    override suspend fun refresh(): Unit = suspendCancellableCoroutine { continuation ->
        val braze = this.braze
        val subscriber = object : IEventSubscriber<ContentCardsUpdatedEvent> {
            override fun trigger(feedUpdate: ContentCardsUpdatedEvent) {
                // The subscriber removes itself before handling the event, so a later event cannot
                // resume the continuation a second time, which would fail.
                braze.removeSingleSubscription(this, ContentCardsUpdatedEvent::class.java)
                latestCards = feedUpdate.allCards
                _onboardingCards.value = cardsToBrazeContentCards(feedUpdate.allCards, FeedTypeEnum.ONBOARDING)
                _dashboardBanners.value = cardsToBrazeContentCards(feedUpdate.allCards, FeedTypeEnum.DASHBOARD_BANNER)
                _inboxMessages.value = cardsToBrazeContentCards(feedUpdate.allCards, FeedTypeEnum.INBOX)
                _promotions.value = cardsToPromotionCards(feedUpdate.allCards)
                // Resumes only after all four feeds are set, so a caller that awaits refresh reads
                // the new values.
                continuation.resume(Unit)
            }
        }
        braze.subscribeToContentCardsUpdates(subscriber)
        // Removes the one-shot subscriber if the caller is cancelled before any event arrives.
        continuation.invokeOnCancellation {
            braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
        }
        // The request is sent after subscribing, so the event it produces cannot arrive before the
        // listener exists.
        braze.requestContentCardsRefresh()
    }

    /**
     * When properties is null, the event is logged without properties. The declared JSONException
     * can only come from converting the map.
     */
    @Throws(JSONException::class)
    override fun log(eventName: String, properties: Map<String, Any>?) {
        val brazeProperties = properties?.let { BrazeProperties(it) }
        braze.logCustomEvent(eventName, brazeProperties)
    }

    /**
     * Works on the SDK's cached card object. If the cache is null or holds no card with this id,
     * nothing is logged and no error is raised.
     */
    override fun logClick(cardId: String) {
        braze.getCachedContentCards()?.find { it.id == cardId }?.apply { logClick() }
    }

    override fun logImpression(cardId: String) {
        braze.getCachedContentCards()?.find { it.id == cardId }?.apply { logImpression() }
    }

    override fun logDismissed(cardId: String) {
        // Marks the card dismissed by setting isDismissed on the cached SDK card; no log method is
        // called.
        braze.getCachedContentCards()?.find { it.id == cardId }?.apply { isDismissed = true }
    }

    /**
     * A cold flow: the subscription is added when collection starts and removed by awaitClose when
     * the collector is cancelled. trySend never blocks the SDK callback; if the buffer is full,
     * that update is dropped.
     */
    private fun contentCardUpdates(): Flow<List<Card>> = callbackFlow {
        val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { feedUpdate ->
            trySend(feedUpdate.allCards)
        }
        val braze = this@BrazeContentCardRepositoryImpl.braze
        braze.subscribeToContentCardsUpdates(subscriber)
        awaitClose {
            braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
        }
    }

    /**
     * Keeps a card only if three checks pass. Its feed_type, lowercased, must equal the enum
     * value, the card must be a TextAnnouncementCard, and its sid must be absent, empty or equal
     * to currentSid. For example, feed_type "Inbox" with no sid lands in the inbox feed. With a
     * card sid of "ABC", the card passes only if currentSid is "abc".
     */
    private fun cardsToBrazeContentCards(
        cards: List<Card>,
        feedType: FeedTypeEnum,
    ): List<BrazeContentCard> {
        return cards
            // We only fetch on custom tab = feed_type
            .filter { it.extras["feed_type"]?.lowercase() == feedType.value }
            // We will not display cards of other types
            .filterIsInstance<TextAnnouncementCard>()
            // We don't display Braze messages that have sid and it doesn't match the currently
            // active alarm system. Braze messages with no sid set should be displayed.
            .filter {
                // An empty sid is treated the same as a missing one.
                val sid = it.extras["sid"]?.lowercase()
                sid.isNullOrEmpty() || sid == currentSid
            }
            .map { it.toBrazeContentCard() }
    }

    /**
     * Applies the same feed_type and sid filters as the other feeds, but accepts only
     * CaptionedImageCard and ShortNewsCard.
     */
    private fun cardsToPromotionCards(
        cards: List<Card>,
    ): List<BrazePromotionCard> {
        return cards
            // We only fetch on custom tab = feed_type
            .filter { it.extras["feed_type"]?.lowercase() == FeedTypeEnum.PROMOTION.value }
            // We don't display Braze messages that have sid and it doesn't match the currently
            // active alarm system. Braze messages with no sid set should be displayed.
            .filter {
                val sid = it.extras["sid"]?.lowercase()
                sid.isNullOrEmpty() || sid == currentSid
            }
            .mapNotNull {
                // Drops any card whose imageUrl does not parse as an http or https URL. For
                // example, "banner.png" has no scheme, parses to null, and the card is dropped.
                // Because of this check, the toHttpUrl calls in the mappers below do not throw.
                when (it) {
                    is CaptionedImageCard -> if (it.imageUrl.toHttpUrlOrNull() != null) it.toPromotionCard() else null
                    is ShortNewsCard -> if (it.imageUrl.toHttpUrlOrNull() != null) it.toPromotionCard() else null
                    else -> null
                }
            }
    }

    /**
     * The primary action uses the card's domain as its label. An action counts as a deep link when
     * its URL contains the fixed link base anywhere, not only at the start. A dismiss flag is true
     * only for a case-insensitive "true"; a missing or other value gives false. A priority that is
     * not a number becomes null. The created field is read as epoch seconds.
     */
    private fun TextAnnouncementCard.toBrazeContentCard() : BrazeContentCard {
        return BrazeContentCard(
            id = this.id,
            title = this.title,
            message = this.description,
            createdAt = Instant.fromEpochSeconds(this.created),
            primaryAction = BrazeAction(
                button = domain,
                url = this.url,
                urlIsDeepLink = this.url?.contains("https://mobileapp.example/") == true,
                isActionDismissible = java.lang.Boolean.parseBoolean(this.extras["isPrimaryActionDismissible"])
            ),
            secondaryAction = BrazeAction(
                button = this.extras["secondaryActionTitle"],
                url = this.extras["secondaryAction"],
                urlIsDeepLink = this.extras["secondaryAction"]?.contains("https://mobileapp.example/") == true,
                isActionDismissible = java.lang.Boolean.parseBoolean(this.extras["isSecondaryActionDismissible"])
            ),
            displayLevel = displayLevel(this.extras["severity"]),
            priority = this.extras["priority"]?.toIntOrNull(),
            viewed = this.viewed
        )
    }
    /**
     * Maps the same action and priority extras as announcement cards, but a promotion card has no
     * display level or creation time. It is only called after the image URL has been checked.
     */
    private fun CaptionedImageCard.toPromotionCard() : BrazePromotionCard {
        return BrazePromotionCard(
            id = this.id,
            title = this.title,
            message = this.description,
            primaryAction = BrazeAction(
                button = domain,
                url = this.url,
                urlIsDeepLink = this.url?.contains("https://mobileapp.example/") == true,
                isActionDismissible = java.lang.Boolean.parseBoolean(this.extras["isPrimaryActionDismissible"])
            ),
            secondaryAction = BrazeAction(
                button = this.extras["secondaryActionTitle"],
                url = this.extras["secondaryAction"],
                urlIsDeepLink = this.extras["secondaryAction"]?.contains("https://mobileapp.example/") == true,
                isActionDismissible = java.lang.Boolean.parseBoolean(this.extras["isSecondaryActionDismissible"])
            ),
            priority = this.extras["priority"]?.toIntOrNull(),
            viewed = this.viewed,
            imageUrl = imageUrl.toHttpUrl(),
        )
    }
    /**
     * A null title becomes an empty string, because BrazePromotionCard requires a title.
     */
    private fun ShortNewsCard.toPromotionCard() : BrazePromotionCard {
        return BrazePromotionCard(
            id = this.id,
            title = this.title ?: "",
            message = this.description,
            primaryAction = BrazeAction(
                button = this.domain,
                url = this.url,
                urlIsDeepLink = this.url?.contains("https://mobileapp.example/") == true,
                isActionDismissible = java.lang.Boolean.parseBoolean(this.extras["isPrimaryActionDismissible"])
            ),
            secondaryAction = BrazeAction(
                button = this.extras["secondaryActionTitle"],
                url = this.extras["secondaryAction"],
                urlIsDeepLink = this.extras["secondaryAction"]?.contains("https://mobileapp.example/") == true,
                isActionDismissible = java.lang.Boolean.parseBoolean(this.extras["isSecondaryActionDismissible"])
            ),
            priority = this.extras["priority"]?.toIntOrNull(),
            viewed = this.viewed,
            imageUrl = imageUrl.toHttpUrl(),
        )
    }
}

// Maps the card's severity extra to a display level, falling back to INFO.
internal fun displayLevel(severity: String?): DisplayLevel {
    // Any value other than "error" is uppercased and matched against the enum names. For example,
    // "warning" becomes WARNING, and "critical" makes valueOf throw, which gives INFO.
    return severity?.let {
        try {
            // "Error" in any case maps to ALERT, because the lookup by enum name is never reached
            // for it.
            if (it.equals("error", ignoreCase = true)) DisplayLevel.ALERT else DisplayLevel.valueOf(it.uppercase())
        } catch (ex: IllegalArgumentException) {
            DisplayLevel.INFO
        }
    } ?: DisplayLevel.INFO
}
