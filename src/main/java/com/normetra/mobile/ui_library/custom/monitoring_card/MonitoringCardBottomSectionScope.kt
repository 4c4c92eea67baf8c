/*
 * Declares the composable slots a monitoring card's bottom section can call: an FAQ accordion
 * built from FactAndQuestionTypes entries, a generic row accordion, and an agent contact card.
 */
package com.normetra.mobile.ui_library.custom.monitoring_card

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.dsm.accordion.AccordionRowData
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType

interface MonitoringCardBottomSectionScope {
    @Composable
    fun FAQAccordion(faqs: List<FactAndQuestionTypes>)

    @Composable
    fun Accordion(rows: List<AccordionRowData>)

    /**
     * onButtonClick is an optional suspending action that returns a Boolean.
     */
    @Composable
    fun AgentContactCard(
        phoneNumber: String,
        header: String,
        buttonLabel: String?,
        dialogType: AlarmScreenDialogType,
        isEnabled : Boolean,
        onButtonClick: (suspend () -> Boolean)?
    )
}
