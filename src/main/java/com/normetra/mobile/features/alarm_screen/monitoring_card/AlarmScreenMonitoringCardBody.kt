/*
 * Sealed set of forms a monitoring card body can take, so a `when` over it can be exhaustive.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import androidx.compose.ui.text.AnnotatedString
import com.normetra.contentful.ContentfulStringId

sealed class AlarmScreenMonitoringCardBody {
    data class Body(val text: CharSequence) : AlarmScreenMonitoringCardBody()
    /**
     * variables default to an empty map.
     */
    data class ContentfulBody(
        val text: ContentfulStringId,
        val variables: Map<String, CharSequence> = emptyMap()
    ) : AlarmScreenMonitoringCardBody()

    data class Paragraphs(val paras: List<String>) : AlarmScreenMonitoringCardBody()
    data class BulletedBody(
        val text: AnnotatedString,
        val bullet: List<AnnotatedString>,
    ) : AlarmScreenMonitoringCardBody()

    data class AnnotatedBody(val text: AnnotatedString) : AlarmScreenMonitoringCardBody()
}
