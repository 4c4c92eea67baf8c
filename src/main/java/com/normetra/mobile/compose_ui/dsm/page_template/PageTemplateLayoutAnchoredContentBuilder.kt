package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal typealias AnchoredContentCallback = @Composable ColumnScope.() -> Unit

@SsDsmPageTemplateDsl
class PageTemplateLayoutAnchoredContentBuilder {
    private var actionButtonBuilder: PageTemplateLayoutActionButtonBuilder? = null
    private var content: AnchoredContentCallback? = null

    /**
     * The page's main content at the anchored content slot.
     *
     * @param callback  The callback invoked for the screen content.
     */
    fun content(callback: AnchoredContentCallback) {
        // A second call replaces the earlier content rather than adding to it.
        content = { callback() }
    }

    /**
     * The action buttons at the anchored content slot.
     *
     * @param callback  The callback invoked for adding the action buttons that you want.
     */
    fun setActionButtons(callback: PageTemplateLayoutActionButtonBuilder.() -> Unit) {
        // Each call builds a fresh builder and replaces the previous one, so only the last
        // setActionButtons call takes effect.
        PageTemplateLayoutActionButtonBuilder().apply(callback).also {
            actionButtonBuilder = it
        }
    }

    internal fun init(): AnchoredContentCallback? {
        // Returning null when neither part was set lets the caller tell an empty slot apart from
        // one that draws nothing.
        if (content == null && actionButtonBuilder == null) {
            return null
        }
        // Content is always drawn above the action buttons in the same column.
        return {
            content?.invoke(this)
            actionButtonBuilder?.init?.invoke(this)
        }
    }
}
