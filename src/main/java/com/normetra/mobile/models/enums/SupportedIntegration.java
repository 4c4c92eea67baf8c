/*
 * Integration names that Gson maps from camel-case strings, such as "AmazonAlexa", to constants.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SupportedIntegration {
    @SerializedName("GoogleAssistant")
    GOOGLE_ASSISTANT,
    @SerializedName("AmazonAlexa")
    AMAZON_ALEXA,
    @SerializedName("AugustLock")
    AUGUST_LOCK
}
