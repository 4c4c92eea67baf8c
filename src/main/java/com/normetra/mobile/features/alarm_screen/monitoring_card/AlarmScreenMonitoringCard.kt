/*
 * Describes an alarm screen monitoring card: a title resource, an optional category and body, and
 * a bottom section that defaults to null.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.core.models.StringResourceType

interface AlarmScreenMonitoringCard {
    val title: StringResourceType
    val category: String?
    val body: AlarmScreenMonitoringCardBody?
    val bottomSection: AlarmScreenMonitoringCardBottomContent? get() = null
}
