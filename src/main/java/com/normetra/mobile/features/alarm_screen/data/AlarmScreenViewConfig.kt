/*
 * Holds what an alarm screen is built from: a required top bar, optional message, monitoring and
 * FAQ cards, and an ordered set of UI components.
 */
package com.normetra.mobile.features.alarm_screen.data

import com.normetra.mobile.features.alarm_screen.message_banner.AlarmScreenMessageBanner
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCard
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenTopBar
import java.util.LinkedHashSet

/**
 * The LinkedHashSet keeps insertion order and holds each component once; faqCard uses the
 * monitoring card type.
 */
data class AlarmScreenViewConfig(
    val orderedUISet: LinkedHashSet<AlarmUIComponent>,
    val topBar: AlarmScreenTopBar,
    val msgCard: AlarmScreenMessageBanner?,
    val monitoringCard: AlarmScreenMonitoringCard?,
    val faqCard: AlarmScreenMonitoringCard?,
)
