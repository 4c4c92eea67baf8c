package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.AppMessageNotification;

import java.util.List;

/**
 * The list is null, not empty, when the response has no messages field.
 */
public class AppMessagesResponse {
    List<AppMessageNotification> messages;

    public List<AppMessageNotification> getMessages() {
        return messages;
    }
}
