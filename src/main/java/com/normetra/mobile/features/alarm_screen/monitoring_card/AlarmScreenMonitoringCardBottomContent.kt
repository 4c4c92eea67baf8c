/*
 * Sealed set of content a monitoring card can show in its bottom section: a general accordion, an
 * FAQ accordion, or a monitoring agent's title and phone number.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.compose_ui.dsm.accordion.AccordionRowData
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenActions
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

sealed class AlarmScreenMonitoringCardBottomContent {
    data class Accordion(val list: List<AccordionRowData>) : AlarmScreenMonitoringCardBottomContent()
    data class GeneralFAQAccordion(val questions: List<FactAndQuestionTypes>) : AlarmScreenMonitoringCardBottomContent()
    /**
     * action defaults to null, so an agent section can have no action.
     */
    data class MonitoringAgent(val title: String, val phoneNumber: String, val action: AlarmScreenActions? = null) :
        AlarmScreenMonitoringCardBottomContent()
}
