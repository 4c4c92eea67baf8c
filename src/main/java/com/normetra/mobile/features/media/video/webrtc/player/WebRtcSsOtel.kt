/*
 * Builds OpenTelemetry span attributes for a camera session by merging three sources: a user id
 * read from the stored access token's payload, the camera's own span attributes, and account,
 * location and plan attributes. Everything lives in a companion object, so callers need no
 * instance, and spanAttrs is one value shared across the process.
 */
package com.normetra.mobile.features.media.video.webrtc.player

import android.util.Base64
import com.normetra.mobile.data.models.extensions.getSsOtelSpanAttributes
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.utils.Utility
import io.opentelemetry.api.common.Attributes
import timber.log.Timber

class WebRtcSsOtel {

    companion object {
        private val LIST_SEPARATOR = ","
        private val ACCESS_TOKEN_DELIMITER = "."
        private val ACCESS_TOKEN_INDEX = 1
        private val SUB_INFO_INDEX = 3
        private val SUB_INFO_START_STRING = "\"sub\":\""
        private val SUB_INFO_SEPARATOR_STRING = "\""

        var spanAttrs: Attributes? = null

        fun buildSpanAttributes(camera: SsCamera, currentSid: String, userId: String): Attributes {

            val attrsBuilder = Attributes.builder()

            // This attribute is added first. An empty result leaves ss.user.id out; that happens
            // when the token has no dot or its payload has no sub entry.
            getAccessTokenAttribute().let { accessTokenAttr ->
                if (accessTokenAttr.isNotEmpty()) {
                    attrsBuilder.put("ss.user.id", accessTokenAttr)
                }
            }

            camera.getSsOtelSpanAttributes().let { bwSpanAttrs ->
                attrsBuilder.putAll(bwSpanAttrs)
            }

            getUserAttributes(currentSid, userId, camera).let { userAttrs ->
                attrsBuilder.putAll(userAttrs)
            }

            return attrsBuilder.build()
        }

        /**
         * Grabs the access token from the credentials response.
         * Splits the token via `ACCESS_TOKEN_DELIMITER`, decodes the payload (`ACCESS_TOKEN_INDEX`) and reads its `sub` value.
         * @return String the user attr, or empty if the token has no delimiter
         */
        fun getAccessTokenAttribute(): String {

            Utility.getCredentialsResponse().accessToken.let { accessToken ->
                if(accessToken.indexOf(ACCESS_TOKEN_DELIMITER) < 0) return ""
                // A token with at least one dot splits into two or more parts, so index 1, the
                // payload segment, always exists here.
                val accessTokenSub = accessToken.split(ACCESS_TOKEN_DELIMITER)[ACCESS_TOKEN_INDEX]
                // Flag 0 is Base64.DEFAULT, the standard alphabet; URL-safe '-' and '_' are mapped
                // to '+' and '/' first so both alphabets decode.
                val decodedAccessToken = Base64.decode(accessTokenSub.replace('-', '+').replace('_', '/'), 0)
                // Decoding is not caught here, so a segment Base64 rejects throws
                // IllegalArgumentException out through buildSpanAttributes.
                val decodedAccessTokenSub = String(decodedAccessToken)

                return getSubFromAccessToken(decodedAccessTokenSub)
            }
        }

        private fun getSubFromAccessToken(decodedString: String): String {

            val decodedStringList = decodedString.split(LIST_SEPARATOR)

            // Only the first comma segment holding the sub marker is used; if no segment holds it,
            // the result is an empty string.
            for (decodedStringListIndex in decodedStringList.indices) {
                if (decodedStringList[decodedStringListIndex].contains(SUB_INFO_START_STRING)) {
                    val subInfoString = decodedStringList[ decodedStringListIndex ]
                    // Example: the payload {"iss":"a","sub":"u1"} splits on commas into {"iss":"a"
                    // and "sub":"u1"}. The second segment split on quotes gives empty, sub, colon,
                    // u1 and a closing brace, and index 3 yields u1.
                    val userSub = subInfoString.split(SUB_INFO_SEPARATOR_STRING)[ SUB_INFO_INDEX ]

                    Timber.v("ss userid: $userSub")
                    return userSub
                }
            }
            return ""
        }


        private fun getUserAttributes(
            currentSid: String,
            uid: String,
            sCamera: SsCamera
        ): Attributes {

            val userAttrsBuilder = Attributes.builder()

            // attrs for mobile user and location
            userAttrsBuilder.put("ss.account.id", uid)
            userAttrsBuilder.put("ss.location.id", currentSid)
            // The plan is added only when the camera has a subscription and its planSku is not
            // null.
            sCamera.cameraSubscription?.planSku?.let { planSku ->
                userAttrsBuilder.put("ss.location.plan", planSku)
            }

            return userAttrsBuilder.build()
        }

    }
}
