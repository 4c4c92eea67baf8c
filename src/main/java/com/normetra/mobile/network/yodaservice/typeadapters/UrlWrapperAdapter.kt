package com.normetra.mobile.network.yodaservice.typeadapters

import com.normetra.mobile.network.yodaservice.responses.JsonUrlWrapper
import com.normetra.mobile.network.yodaservice.responses.UrlWrapperJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * This adapter allows for us to deserialize the UrlWrapper class to a string annotated with our
 * JsonUrlWrapper qualifier
 */
@Suppress("UnsecureProtocolUse")
class UrlWrapperAdapter {
    // NOTE: You must add the adapter to the builder for this FromJson adapter to be used
    @FromJson
    @JsonUrlWrapper
    fun fromJson(urlWrapper: UrlWrapperJson): String {
        // Flattens {"href": ...} to the bare string for properties marked @JsonUrlWrapper.
        return urlWrapper.href
    }

    @ToJson
    fun toJson(
        @JsonUrlWrapper href: String
    ): UrlWrapperJson {
        // Rewraps the string so the written JSON matches the shape read in fromJson.
        return UrlWrapperJson(href)
    }
}
