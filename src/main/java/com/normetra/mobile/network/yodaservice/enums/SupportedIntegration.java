/*
 * Integration names exchanged with the backend as JSON strings, one CamelCase value per constant.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum SupportedIntegration {

    @SerializedName("GoogleAssistant")
    GOOGLE_ASSISTANT,

    @SerializedName("AmazonAlexa")
    AMAZON_ALEXA,

    @SerializedName("AugustLock")
    AUGUST_LOCK,

}
