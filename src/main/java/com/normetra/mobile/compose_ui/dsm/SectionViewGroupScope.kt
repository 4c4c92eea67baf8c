/*
 * Scope interface exposing a composable Divider to section group content.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.runtime.Composable

interface SectionViewGroupScope {
    @Composable
    fun Divider()
}
