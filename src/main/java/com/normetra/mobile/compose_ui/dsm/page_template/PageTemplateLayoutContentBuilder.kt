/*
 * Holds the page's central content and its non-anchored action buttons, and turns them into one
 * column lambda. That lambda emits, in order, the content, a flexible spacer, the buttons and a
 * small bottom gap.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PageTemplateLayoutContentBuilder {
    private var content: @Composable CenterSectionScope.() -> Unit = {}
    private val actionButtonBuilder = PageTemplateLayoutActionButtonBuilder()

    fun content(callback: @Composable CenterSectionScope.() -> Unit) {
        // Each call replaces the previous content, so only the last block given is shown.
        content = { callback() }
    }

    fun setActionButtons(
        callback: (PageTemplateLayoutActionButtonBuilder) -> Unit
    ) {
        // The configuration runs immediately, and every call configures the same button builder
        // instance.
        callback(actionButtonBuilder)
    }

    internal fun init(): @Composable ColumnScope.() -> Unit {
        return {
            // The content property is read when the returned lambda runs, not when init is called.
            content.invoke(CenterSectionScopeInstance)
            // Flexible gap pushes the action buttons below the content
            Spacer(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .weight(1f)
            )

            // The buttons are emitted in the same column scope, after the weighted spacer.
            actionButtonBuilder.init(this)
            Spacer(modifier = Modifier.padding(top = 5.dp))
        }
    }
}
