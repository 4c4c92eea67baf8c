package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button

@SsDsmPageTemplateDsl
class PageTemplateLayoutActionButtonBuilder {
    /**
     * Buttons are kept in the order they were added and rendered in that same order; each call
     * appends, so calling a method twice shows two buttons.
     */
    private val buttons = mutableListOf<@Composable (ColumnScope.() -> Unit)>()

    /**
     * This is evaluated on every recomposition and draws whatever the list holds at that moment;
     * with no buttons added it emits nothing.
     */
    internal val init: @Composable ColumnScope.() -> Unit = {
        buttons.forEach { it.invoke(this) }
    }

    /**
     * Adds a primary action button.
     *
     * @param onClick  The callback invoked when user clicks the button.
     */
    fun primaryActionButton(
        text: String,
        enabled: Boolean = true,
        onClick: () -> Unit,
    ) {
        // The primary button is not given a modifier here, so unlike secondary and tertiary it is
        // not centered horizontally.
        buttons += {
            Button(text, onClick = onClick, enabled = enabled)
        }
    }

    /**
     * Adds a secondary action button, centered horizontally.
     *
     * @param onClick  The callback invoked when user clicks the button.
     */
    fun secondaryActionButton(
        text: String,
        onClick: () -> Unit,
    ) {
        // Modifier.align needs the ColumnScope receiver, which is why each entry is stored as a
        // ColumnScope lambda.
        buttons +=
            {
                Button(
                    text,
                    onClick = onClick,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    hierarchy = Button.Hierarchy.Secondary,
                )
            }
    }

    /**
     * Adds a tertiary action button, centered horizontally.
     *
     * @param onClick  The callback invoked when user clicks the button.
     */
    fun tertiaryActionButton(
        text: String,
        onClick: () -> Unit,
    ) {
        buttons +=
            {
                Button(
                    text,
                    onClick = onClick,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    hierarchy = Button.Hierarchy.Tertiary,
                )
            }
    }
}
