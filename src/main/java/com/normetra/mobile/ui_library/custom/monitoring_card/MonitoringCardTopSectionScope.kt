/*
 * Declares the text slots of a monitoring card's top section: one headline plus Body overloads for
 * plain, listed, styled, or styled-with-items text.
 */
package com.normetra.mobile.ui_library.custom.monitoring_card

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

interface MonitoringCardTopSectionScope {
    @Composable
    fun HeadLine(text: CharSequence)

    @Composable
    fun Body(text: CharSequence)

    @Composable
    fun Body(items: List<String>)

    @Composable
    fun Body(text: AnnotatedString)

    @Composable
    fun Body(
        text: AnnotatedString,
        items: List<AnnotatedString>,
    )
}
