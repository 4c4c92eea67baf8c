package com.normetra.mobile.features.dashboard.inbox

import com.normetra.mobile.contentful.ContentfulService
import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl

/**
 * Repository interface for managing inbox messages and their lifecycle events.
 *
 * Provides reactive streams of message data as well as operations to refresh the inbox,
 * interact with messages (open, dismiss, view), and perform primary/secondary actions.
 */
interface InboxRepository {
    /** Reactive flow of inbox messages. */
    val messages: Flow<List<InboxMessageData>>

    /** Reactive flow of unread message count. */
    val unreadMessagesCount: Flow<Int>

    /** Fetches the latest messages. */
    suspend fun refresh()

    /**
     * Triggers an API endpoint for a message.
     *
     * @param url The endpoint URL to call
     * @param messageId The message ID associated with the action
     */
    suspend fun triggerApi(url: HttpUrl, messageId: String)

    /**
     * Called when a user opens a message.
     */
    suspend fun onMessageOpened(message: InboxMessageData)

    /**
     * Called when a message becomes visible to the user.
     */
    suspend fun onMessageViewed(message: InboxMessageData)

    /**
     * Called when a user dismisses a message.
     */
    suspend fun onMessageDismissed(message: InboxMessageData)

    /**
     * Called when the primary action button is clicked.
     */
    suspend fun onMessagePrimaryButtonClick(message: InboxMessageData)

    /**
     * Called when the secondary action button is clicked.
     */
    suspend fun onMessageSecondaryButtonClick(message: InboxMessageData)

    /**
     * Returns the primary action for a message.
     *
     * @param inboxMessage The message to extract the primary action from
     * @param contentfulService Service for resolving content
     * @return MessageAction for the message's primary action
     */
    suspend fun messagePrimaryAction(
        inboxMessage: InboxMessageData,
        contentfulService: ContentfulService,
    ): MessageAction?

    /**
     * Returns the secondary action for a message.
     *
     * @param inboxMessage The message to extract the secondary action from
     * @param contentfulService Service for resolving content
     * @return MessageAction for the message's secondary action
     */
    suspend fun messageSecondaryAction(
        inboxMessage: InboxMessageData,
        contentfulService: ContentfulService,
    ): MessageAction?
}
