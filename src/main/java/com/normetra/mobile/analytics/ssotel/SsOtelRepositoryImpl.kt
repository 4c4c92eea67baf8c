/*
 * Implements the tracing contract by forwarding span and event calls to SsOTel, adding the stored
 * scope name and the latest span attributes when a span opens. An init-time coroutine on
 * Dispatchers.IO combines the non-null user account with the current location and rebuilds those
 * attributes on each emission, so spanAtributes stays null until the first one arrives. addScope
 * must run before addSpan, and closeAllSpans clears the scope, which also empties headerMap.
 */
package com.normetra.mobile.analytics.ssotel

import com.normetra.mobile.analytics.SsOTel
import com.normetra.mobile.analytics.getSsOtelHeaders
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.media.video.webrtc.player.WebRtcSsOtel
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.common.AttributesBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class SsOtelRepositoryImpl(
    val userAccountRepository: UserAccountRepository,
    locationDetailsRepository: LocationDetailsRepository,
    externalScope: CoroutineScope,
) : SsOtelRepository {

    private var scopeName: String? = null

    var spanAtributes: Attributes? = null

    init {
        // Keep the span attributes in sync with the current user and location
        externalScope.launch(Dispatchers.IO) {
            userAccountRepository.userAccountFlow
                .filterNotNull()
                .combine(locationDetailsRepository.currentLocationFlow) { user, location ->
                    Pair(user, location)
                }
                .collect { (user, location) ->
                    val locationId = location?.location?.locationId
                    val locationPlanSku = location?.location?.capabilityPlanId

                    // The attributes are replaced whole on each emission, so a null location drops
                    // the location id and plan from spans opened later.
                    spanAtributes = buildSpanAttributes(
                        uid = user.id,
                        currentSid = locationId,
                        planSku = locationPlanSku
                    )
                }
        }
    }

    override fun addScope(scopeName: String) {
        this.scopeName = scopeName
    }

    /**
     * Throws NullPointerException if addScope was never called or closeAllSpans has cleared the
     * scope since.
     */
    override fun addSpan(spanName: String) {
        SsOTel.addSpan(
            spanName = spanName,
            instrumentationScopeName = scopeName!!,
            spanAttributes = spanAtributes
        )
    }

    override fun endSpan(spanName: String) {
        SsOTel.endSpan(spanName)
    }

    override fun endSpanWithEvent(
        spanName: String,
        eventName: String?,
        vararg attrPairs: Pair<String, Any?>
    ) {
        // With no event name nothing is recorded and the span just ends; an empty vararg uses the
        // overload without attributes.
        eventName?.let {
            if (attrPairs.isEmpty()) {
                SsOTel.addEventToCurrentSpan(eventName)
            } else {
                SsOTel.addEventToCurrentSpan(eventName, *attrPairs)
            }
        }
        SsOTel.endSpan(spanName)
    }

    override fun addEventToCurrentSpan(
        eventName: String,
        vararg attrPairs: Pair<String, Any?>
    ) {
        SsOTel.addEventToCurrentSpan(eventName, *attrPairs)
    }

    override fun closeAllSpans() {
        SsOTel.closeAllSpans()
        scopeName = null
    }

    /**
     * Headers are returned only while a scope is set; before addScope or after closeAllSpans this
     * is an empty map.
     */
    override val headerMap: Map<String, String>
        get() = if (scopeName != null) getSsOtelHeaders() else emptyMap()

    companion object {
        internal fun buildSpanAttributes(
            uid: String,
            currentSid: String?,
            planSku: String?
        ): Attributes {

            val uuid: String = WebRtcSsOtel.getAccessTokenAttribute()
            val builder: AttributesBuilder = Attributes.builder()

            // ss.user.id is added only when the token attribute is non-empty; the account id is
            // always added, while location id and plan are added only when non-null.
            if (uuid.length > 0) {
                builder.put("ss.user.id", uuid)
            }
            builder.put("ss.account.id", uid)
            currentSid?.let { builder.put("ss.location.id", it) }
            planSku?.let { builder.put("ss.location.plan", it) }

            return builder.build()
        }
    }
}
