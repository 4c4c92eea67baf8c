/*
 * Merges server app communications and Braze content cards into one inbox list. It also refreshes
 * both sources, turns their button definitions into MessageAction values, and reports view, open,
 * dismiss and tap analytics. App-communication messages come from communicationsFlow and are
 * re-collected on each location emission. They are combined with the mapped Braze cards and shared
 * with a replay of one. Action and analytics lookups find a message by id in the first emission of
 * the source flow, so a message that has left that flow yields null actions or a null message
 * type. refresh must have a non-null user account emitted before it does anything.
 */
package com.normetra.mobile.features.dashboard.inbox

import android.net.Uri
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageIcon
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageState
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.DisplayLevel
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.app_communication.AppCommunicationRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.braze.repository.BrazeAction
import com.normetra.mobile.features.braze.repository.BrazeContentCard
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.features.dashboard.inbox.triggerapi.TriggerApiDataSource
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.tools.deeplink.contentfulId
import com.normetra.mobile.tools.deeplink.isContentfulDeepLink
import com.normetra.openapi.appcomm.model.Action
import com.normetra.openapi.appcomm.model.Action.UrlTarget
import com.normetra.openapi.appcomm.model.Communication
import com.normetra.openapi.appcomm.model.Communication.Category
import com.normetra.openapi.appcomm.model.GetCommunications200Response
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlin.time.toKotlinInstant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Repository behind the inbox. All background work, including the shared messages flow and the
 * refresh jobs, runs in the injected coroutineScope rather than in the caller's scope.
 */
class InboxRepositoryImpl(
    private val appCommunicationRepository: AppCommunicationRepository,
    private val userAccountRepository: UserAccountRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val brazeContentCardRepository: BrazeContentCardRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val triggerApiDataSource: TriggerApiDataSource,
    private val coroutineScope: CoroutineScope,
) : InboxRepository {

    companion object {
        /**
         * Reported as the messageType for every Braze card, since cards carry no type of their
         * own.
         */
        private const val BRAZE_MESSAGE_TYPE = "braze"
        /**
         * Sent as the "action" analytics parameter to tell which button was tapped.
         */
        private const val PRIMARY_BUTTON = "primary"
        private const val SECONDARY_BUTTON = "secondary"

        /**
         * Bounds only how long refresh waits. The async jobs live in coroutineScope, so after the
         * timeout they keep running and may still update their sources.
         */
        private val REFRESH_TIMEOUT = 10.seconds
    }

    /**
     * Ids whose viewed event has already been sent by this instance. Ids are never removed, so
     * each id is reported at most once per instance.
     */
    private val messagesWithSentAnalytics: MutableSet<String> = mutableSetOf()

    /**
     * combine emits only after both sources have emitted at least once, with app communications
     * listed before Braze cards. WhileSubscribed starts the upstream on the first subscriber and
     * stops it when the last one leaves. With its default replay expiration, the last list stays
     * cached, so a new subscriber gets it at once.
     */
    override val messages: SharedFlow<List<InboxMessageData>> =
        combine(
            inboxMessages(),
            brazeMessages(),
        ) { appCommunicationMessages, brazeMessages ->
            appCommunicationMessages + brazeMessages
        }.shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

    /**
     * Builds a new derived flow on each access. For example, [UNOPENED, OPENED, UNOPENED] gives 2.
     * distinctUntilChanged drops list updates that leave the count at 2.
     */
    override val unreadMessagesCount: Flow<Int> get() =
        messages
        .map { messageList -> messageList.count { it.state == InboxMessageState.UNOPENED } }
        .distinctUntilChanged()

    override suspend fun refresh() {
        // Suspends until an account is emitted. The timeout below does not cover this wait.
        val currentUserAccount = userAccountRepository.userAccountFlow.filterNotNull().first()

        // Both refreshes start concurrently. Each failure is caught and logged inside its own job,
        // so one source failing does not cancel or skip the other.
        val appCommunicationsJob = coroutineScope.async {
            runCatching { refreshAppCommunications(currentUserAccount) }
                .onFailure { crashlyticsRepository.log(it) }
        }

        val brazeRefreshJob = coroutineScope.async {
            runCatching { brazeContentCardRepository.refresh() }
                .onFailure { crashlyticsRepository.log(it) }
        }

        // The null result on timeout is ignored, so refresh returns normally whether both jobs
        // finished or ten seconds passed.
        withTimeoutOrNull(REFRESH_TIMEOUT) {
            // deferred results are not yet needed,
            // so we just make sure all of them are finished
            awaitAll(appCommunicationsJob, brazeRefreshJob)
        }
    }

    private suspend fun refreshAppCommunications(userAccount: UserAccount) {
        // The App Communications call requires location details, so accounts without
        // locations are skipped.
        if (userAccount.locations.isEmpty()) return

        // Waits for the first non-null location. The fetch then stores its result where
        // communicationsFlow can emit it.
        val location = locationDetailsRepository.currentLocationFlow.filterNotNull().first()
        appCommunicationRepository.fetchCommunications(location)
    }

    /**
     * Dispatches on the message source. The result is null when the message cannot be found or
     * defines no primary action.
     */
    override suspend fun messagePrimaryAction(
        inboxMessage: InboxMessageData,
        contentfulService: ContentfulService,
    ): MessageAction? {
        return when (inboxMessage.source) {
            InboxMessageSource.AppCommunications ->
                appCommunicationsMessagePrimaryAction(contentfulService, inboxMessage.messageId)

            InboxMessageSource.Braze ->
                brazeMessagePrimaryAction(contentfulService, inboxMessage.messageId)
        }
    }

    /**
     * Same as the primary case, but reads the secondary action.
     */
    override suspend fun messageSecondaryAction(
        inboxMessage: InboxMessageData,
        contentfulService: ContentfulService,
    ): MessageAction? {
        return when (inboxMessage.source) {
            InboxMessageSource.AppCommunications ->
                appCommunicationsMessageSecondaryAction(contentfulService, inboxMessage.messageId)

            InboxMessageSource.Braze ->
                brazeMessageSecondaryAction(contentfulService, inboxMessage.messageId)
        }
    }

    override suspend fun onMessageViewed(message: InboxMessageData) {
        // add returns true only when the id was not yet in the set, so repeat views of the same
        // message send nothing.
        val shouldSendAnalytics = messagesWithSentAnalytics.add(message.messageId)
        if (shouldSendAnalytics) {
            val messageType = when (message.source) {
                InboxMessageSource.AppCommunications -> {
                    val appCommunicationMessage = appCommunicationsMessageById(message.messageId)
                    // Null if the message is no longer in communicationsFlow. The event is then
                    // sent with a null type.
                    appCommunicationMessage?.messageType
                }

                InboxMessageSource.Braze -> {
                    BRAZE_MESSAGE_TYPE
                }
            }
            analyticsRepository.send(
                analyticsEvent = AnalyticsEvent.AppCommunication_Viewed,
                "messageType" to messageType,
                "subChannel" to Communication.SubChannels.INBOX,
            )
        }
    }

    override suspend fun onMessageOpened(message: InboxMessageData) {
        val result = runCatching {
            when (message.source) {
                InboxMessageSource.AppCommunications -> {
                    // Only unopened messages are marked as read, so reopening a read message makes
                    // no server call.
                    if (message.state == InboxMessageState.UNOPENED) {
                        appCommunicationRepository.markCommunicationAsRead(message.messageId)
                    }

                    val appCommunicationMessage = appCommunicationsMessageById(message.messageId)
                    appCommunicationMessage?.messageType
                }

                InboxMessageSource.Braze -> {
                    // Braze messages are not marked read here; only an impression is logged.
                    brazeContentCardRepository.logImpression(message.messageId)
                    BRAZE_MESSAGE_TYPE
                }
            }
        }

        // Cancellation is rethrown so the caller's cancellation still propagates. Any other
        // failure is logged, and the event below is still sent.
        result.onFailure {
            if (it is CancellationException) {
                throw it
            } else {
                crashlyticsRepository.log(it)
            }
        }

        // After a failure, getOrNull gives null, so the details-viewed event goes out without a
        // message type.
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.AppCommunication_Details_Viewed,
            "messageType" to result.getOrNull(),
            "subChannel" to Communication.SubChannels.INBOX,
        )
    }

    override suspend fun onMessageDismissed(message: InboxMessageData) {
        when (message.source) {
            InboxMessageSource.AppCommunications -> {
                val result = runCatching {
                    // The dismissed event is sent only after completion succeeds; if completion
                    // throws, the failure branch sends a dismiss-fail event with the exception
                    // message as the reason. The message type is looked up first, as completion
                    // drops the message from communicationsFlow.
                    val appCommunicationMessage = appCommunicationsMessageById(message.messageId)
                    appCommunicationRepository.completeCommunicationById(message.messageId)
                    appCommunicationMessage?.let {
                        analyticsRepository.send(
                            analyticsEvent = AnalyticsEvent.AppCommunication_Dismissed,
                            "messageType" to it.messageType,
                            "subChannel" to Communication.SubChannels.INBOX,
                        )
                    }
                }

                result.onFailure {
                    if (it is CancellationException) {
                        throw it
                    }

                    // Reached for any non-cancellation failure, whether from the lookup, the
                    // completion call or the dismissed analytics send.
                    crashlyticsRepository.log(it)
                    val errorMessage = it.message

                    // The message type is looked up again; the message is still held, as
                    // completion failed.
                    val appCommunicationMessage = appCommunicationsMessageById(message.messageId)
                    appCommunicationMessage?.let {
                        analyticsRepository.send(
                            analyticsEvent = AnalyticsEvent.AppCommunication_Dismiss_Fail,
                            "messageType" to it.messageType,
                            "subChannel" to Communication.SubChannels.INBOX,
                            "reason" to errorMessage,
                        )
                    }
                }
            }

            InboxMessageSource.Braze -> {
                // Not wrapped in runCatching. A failure here propagates to the caller and skips
                // the dismissed event.
                brazeContentCardRepository.logDismissed(message.messageId)
                analyticsRepository.send(
                    analyticsEvent = AnalyticsEvent.AppCommunication_Dismissed,
                    "messageType" to BRAZE_MESSAGE_TYPE,
                    "subChannel" to Communication.SubChannels.INBOX,
                )
            }
        }
    }

    override suspend fun onMessagePrimaryButtonClick(message: InboxMessageData) {
        onMessageButtonClick(message, PRIMARY_BUTTON)
    }

    override suspend fun onMessageSecondaryButtonClick(message: InboxMessageData) {
        onMessageButtonClick(message, SECONDARY_BUTTON)
    }

    override suspend fun triggerApi(url: HttpUrl, messageId: String) {
        // Only app-communication messages are searched. An unknown id passes an empty type to the
        // trigger call, which still runs.
        val appCommunicationMessage = appCommunicationsMessageById(messageId)
        triggerApiDataSource.triggerApi(url, appCommunicationMessage?.messageType.orEmpty())
    }

    /**
     * Shared by both button handlers. The button label is the only difference between their
     * events.
     */
    private suspend fun onMessageButtonClick(message: InboxMessageData, button: String) {
        val messageType = when (message.source) {
            InboxMessageSource.AppCommunications -> {
                val appCommunicationMessage = appCommunicationsMessageById(message.messageId)
                appCommunicationMessage?.messageType
            }

            InboxMessageSource.Braze -> {
                BRAZE_MESSAGE_TYPE
            }
        }
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.AppCommunication_Tapped,
            "messageType" to messageType,
            "subChannel" to Communication.SubChannels.INBOX,
            "action" to button
        )
    }

    /**
     * The emitted location itself is not read. Each new location only restarts collection of
     * communicationsFlow, dropping the previous collector. A null response or null message list
     * becomes an empty list.
     */
    private fun inboxMessages(): Flow<List<InboxMessageData>> {
        return locationDetailsRepository.currentLocationFlow
            .flatMapLatest {
                appCommunicationRepository.communicationsFlow.map { response ->
                    response?.messages.orEmpty().map { it.toInboxMessageData() }
                }
            }
    }

    /**
     * A date that fails to parse throws out of the mapping, which ends the flow that is mapping
     * it.
     */
    private fun Communication.toInboxMessageData(): InboxMessageData {
        return InboxMessageData(
            messageId = messageId,
            subject = CharSequenceHolder.Value(heading),
            message = CharSequenceHolder.Value(bodySummary),
            date = parseAppCommunicationDateString(metadata.dateArrived),
            state = metadata.isReadByUser.toMessageState(),
            icon = category.toInboxMessageIcon(),
            source = InboxMessageSource.AppCommunications
        )
    }

    /**
     * Keeps the instant and drops the offset. For example, 10:15 at +01:00 becomes 09:15 UTC.
     */
    private fun parseAppCommunicationDateString(dateString: String): Instant =
        OffsetDateTime.parse(dateString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .toInstant()
            .toKotlinInstant()

    /**
     * Both null and false count as unread.
     */
    private fun Boolean?.toMessageState(): InboxMessageState =
        if (this == true) InboxMessageState.OPENED else InboxMessageState.UNOPENED

    /**
     * Null categories and any category not listed get no icon.
     */
    private fun Category?.toInboxMessageIcon(): InboxMessageIcon? = when (this) {
        Category.WARNING -> InboxMessageIcon.ALERT
        Category.ERROR -> InboxMessageIcon.ERROR
        Category.INFORMATIONAL -> InboxMessageIcon.INFO
        Category.ENGAGEMENT -> InboxMessageIcon.ENGAGEMENT
        else -> null
    }

    /**
     * Takes only the first emission of communicationsFlow. The result is null if that emission is
     * null, the flow ends empty, or no message has this id.
     */
    private suspend fun appCommunicationsMessageById(messageId: String): Communication? {
        val communicationResponse: GetCommunications200Response? =
            appCommunicationRepository.communicationsFlow.firstOrNull()

        return communicationResponse?.messages?.firstOrNull { it.messageId == messageId }
    }

    private suspend fun appCommunicationsMessagePrimaryAction(
        contentfulService: ContentfulService,
        messageId: String
    ): MessageAction? {
        // Null when the message is missing, has no actions, or has no primary action.
        val action = appCommunicationsMessageById(messageId)?.actions?.primary ?: return null
        return action.toMessageAction(contentfulService)
    }

    private suspend fun appCommunicationsMessageSecondaryAction(
        contentfulService: ContentfulService,
        messageId: String
    ): MessageAction? {
        val action = appCommunicationsMessageById(messageId)?.actions?.secondary ?: return null
        return action.toMessageAction(contentfulService)
    }

    /**
     * Every target except APP returns from inside the when. Only APP falls through to choose
     * between a Contentful bottom panel and a plain deep link. A missing href throws
     * IllegalStateException from checkNotNull. An href that is not a valid HTTP(S) URL makes
     * toHttpUrl throw. No path returns null.
     */
    private suspend fun Action.toMessageAction(contentfulService: ContentfulService): MessageAction? {
        // Assigned inside the let lambda below. Because of that, it is copied into a val before
        // the null check so Kotlin can smart-cast it.
        var contentfulHelpSheet: ContentfulHelpSheet? = null
        val uri = when (urlTarget) {
            UrlTarget.WEB_VIEW -> {
                val url = checkNotNull(href) { "Missing href for WEB_VIEW action" }.toHttpUrl()
                return MessageAction.OpenWebView(
                    text = text,
                    shouldDismiss = shouldDismiss,
                    url = url
                )
            }

            UrlTarget.BROWSER -> {
                val url = checkNotNull(href) { "Missing href for BROWSER action" }.toHttpUrl()
                return MessageAction.OpenBrowser(
                    text = text,
                    shouldDismiss = shouldDismiss,
                    url = url
                )
            }

            UrlTarget.APP -> {
                val url = checkNotNull(href) { "Missing href for APP action" }
                val uri = Uri.parse(url)
                // The help sheet is set only when the link is a Contentful link, its id can be
                // read, and the loaded model is a ContentfulHelpSheet. Any other model type, or a
                // missing id, falls back to opening the deep link.
                if (uri.isContentfulDeepLink()) {
                    uri.contentfulId()?.let { contentfulId ->
                        val contentfulModel = contentfulService.loadModel(contentfulId.value)
                        contentfulHelpSheet = contentfulModel as? ContentfulHelpSheet
                    }
                }
                // This parsed Uri becomes the value of the outer uri, used by the deep-link branch
                // below.
                uri
            }

            UrlTarget.CLOSE -> {
                return MessageAction.Close(
                    text = text,
                    shouldDismiss = shouldDismiss
                )
            }

            UrlTarget.TRIGGER_API -> {
                val url = checkNotNull(href) { "Missing href for TRIGGER_API action" }.toHttpUrl()
                return MessageAction.TriggerApi(
                    text = text,
                    shouldDismiss = shouldDismiss,
                    url = url
                )
            }

            // An unrecognised target throws instead of returning null, so callers receive an
            // exception.
            UrlTarget.unknown_default_open_api -> {
                throw IllegalArgumentException("Unknown action target: $this")
            }
        }

        val contentfulPanel = contentfulHelpSheet
        return if (contentfulPanel != null) {
            MessageAction.OpenBottomPanel(
                text = text,
                shouldDismiss = shouldDismiss,
                panel = contentfulPanel
            )
        } else {
            MessageAction.OpenDeepLink(
                text = text,
                shouldDismiss = shouldDismiss,
                uri = uri
            )
        }
    }

    /**
     * Unlike app communications, Braze cards are not re-collected on location changes.
     */
    private fun brazeMessages(): Flow<List<InboxMessageData>> {
        val brazeMessages = brazeContentCardRepository.inboxMessages
        return brazeMessages.map { cards -> cards.map { it.toInboxMessageData() } }
    }

    private fun BrazeContentCard.toInboxMessageData() = InboxMessageData(
        messageId = id,
        subject = CharSequenceHolder.Value(title.orEmpty()),
        message = CharSequenceHolder.Value(message),
        date = createdAt,
        state = if (viewed) InboxMessageState.OPENED else InboxMessageState.UNOPENED,
        icon = displayLevel.toIcon(),
        source = InboxMessageSource.Braze
    )

    /**
     * Exhaustive with no else, so a new DisplayLevel constant must be added here. NONE and INFO
     * share the info icon, while WARNING shows the error icon.
     */
    private fun DisplayLevel.toIcon(): InboxMessageIcon {
        return when (this) {
            DisplayLevel.NONE, DisplayLevel.INFO -> InboxMessageIcon.INFO
            DisplayLevel.WARNING -> InboxMessageIcon.ERROR
            DisplayLevel.ALERT -> InboxMessageIcon.ALERT
            DisplayLevel.ENGAGEMENT -> InboxMessageIcon.ENGAGEMENT
        }
    }

    private suspend fun brazeMessagePrimaryAction(
        contentfulService: ContentfulService,
        messageId: String
    ): MessageAction? {
        // Reads only the first emission of the card list and matches the card by id. A missing
        // card gives a null action.
        val messageData =
            brazeContentCardRepository.inboxMessages.firstOrNull()?.find { it.id == messageId }
        return messageData?.primaryAction?.let { primaryAction ->
            primaryAction.toMessageAction(contentfulService)
        }
    }

    private suspend fun brazeMessageSecondaryAction(
        contentfulService: ContentfulService,
        messageId: String
    ): MessageAction? {
        val messageData =
            brazeContentCardRepository.inboxMessages.firstOrNull()?.find { it.id == messageId }
        return messageData?.secondaryAction?.let { secondaryAction ->
            secondaryAction.toMessageAction(contentfulService)
        }
    }

    /**
     * Returns null when the button text is null or empty, whatever the URL. A non-deep-link with a
     * URL opens the browser. One without a URL becomes a Close action.
     */
    private suspend fun BrazeAction.toMessageAction(contentfulService: ContentfulService): MessageAction? {
        val buttonText = button

        return if (!buttonText.isNullOrEmpty()) {
            if (!urlIsDeepLink) {
                if (url != null) {
                    MessageAction.OpenBrowser(
                        text = buttonText,
                        shouldDismiss = isActionDismissible,
                        url = url!!.toHttpUrl()
                    )
                } else {
                    MessageAction.Close(
                        text = buttonText,
                        shouldDismiss = isActionDismissible
                    )
                }
            } else {
                // A deep-link action without a URL throws IllegalStateException instead of falling
                // back to Close.
                val url = checkNotNull(url) { "Missing URL deep link action" }
                val uri = Uri.parse(url)

                // Same Contentful check as for app-communication APP actions. Only a loaded
                // ContentfulHelpSheet gives a bottom panel; anything else opens the deep link.
                var contentfulHelpSheet: ContentfulHelpSheet? = null
                if (uri.isContentfulDeepLink()) {
                    uri.contentfulId()?.let { contentfulId ->
                        val contentfulModel = contentfulService.loadModel(contentfulId.value)
                        contentfulHelpSheet = contentfulModel as? ContentfulHelpSheet
                    }
                }

                val contentfulPanel = contentfulHelpSheet
                if (contentfulPanel != null) {
                    MessageAction.OpenBottomPanel(
                        text = buttonText,
                        shouldDismiss = isActionDismissible,
                        panel = contentfulPanel
                    )
                } else {
                    MessageAction.OpenDeepLink(
                        text = buttonText,
                        shouldDismiss = isActionDismissible,
                        uri = uri
                    )
                }
            }
        } else null
    }
}
