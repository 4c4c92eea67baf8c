/*
 * Lists the one-off results the message center reports. Deletions carry their target, a success
 * flag and the response code, while a failed load carries no data.
 */
package com.normetra.mobile.features.message_center

import com.normetra.mobile.network.yodaservice.responses.AppMessageNotification

sealed class AppMessageCenterEvent {

    class MessageDeletedResult(
        val message: AppMessageNotification,
        val success: Boolean,
        val responseCode: Int
    ) : AppMessageCenterEvent()

    class AllMessagesDeletedResult(
        val messages: List<AppMessageNotification>,
        val success: Boolean,
        val responseCode: Int
    ) : AppMessageCenterEvent()

    object CouldNotLoadMessages : AppMessageCenterEvent()
}
