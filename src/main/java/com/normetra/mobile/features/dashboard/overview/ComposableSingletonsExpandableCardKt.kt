/*
 * Keeps sample ExpandableCard setups as composable values on one object. They cover WARNING, INFO,
 * ALERT and NONE levels, cards that set isInitiallyExpanded to true and cards that leave it unset,
 * a header-only card, a null expanded label, a five-item list and a single item. Most setups come
 * as a trio: a ColumnScope header, a content body and a card lambda that passes the two to
 * ExpandableCard. The card lambdas read their header and content properties only when invoked,
 * which happens after the object has initialized, so declaration order does not matter.
 */
package com.normetra.mobile.features.dashboard.overview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.SsTheme

object `ComposableSingletons$ExpandableCardKt` {

    /**
     * Emits nothing when invoked.
     */
    internal val `lambda$_706575408`: @Composable () -> Unit = {
    }

    /**
     * Divider in the buttonAction color with the default divider thickness and a 0.25 dp
     * horizontal inset.
     */
    internal val `lambda$715412960`: @Composable () -> Unit = {
        HorizontalDivider(
            modifier = Modifier.Companion.padding(horizontal = 0.25f.dp),
            thickness = DividerDefaults.Thickness,
            color = SsTheme.colors.buttonAction,
        )
    }

    /**
     * The ColumnScope receiver matches the header slot's type; the text uses the theme primary
     * color with 16 dp padding on every side.
     */
    internal val `lambda$_707440611`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Always visible header",
            modifier = Modifier.Companion.padding(16.dp),
            color = SsTheme.colors.textPrimary,
        )
    }

    /**
     * Emits two texts with no wrapping layout, so whichever composable invokes this decides how
     * they are arranged.
     */
    internal val `lambda$1778639884`: @Composable () -> Unit = {
        Text(
            text = "This is expandable content 1",
            modifier = Modifier.Companion.padding(16.dp),
            color = SsTheme.colors.textPrimary,
        )

        Text(
            text = "This is expandable content 2",
            modifier = Modifier.Companion.padding(16.dp),
            color = SsTheme.colors.textPrimary,
        )
    }

    /**
     * The label says 2 more devices, matching the two content texts; isInitiallyExpanded is left
     * unset here.
     */
    internal val `lambda$_1753163518`: @Composable () -> Unit = {
        ExpandableCard(
            expandedText = "Show 2 more devices",
            displayLevel = DisplayLevel.WARNING,
            header = `lambda$_707440611`,
            content = `lambda$1778639884`,
        )
    }

    internal val `lambda$382276127`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Always visible header",
            modifier = Modifier.Companion.padding(16.dp),
            color = SsTheme.colors.textPrimary,
        )
    }

    internal val `lambda$462472272`: @Composable () -> Unit = {
        Text(
            text = "This is expandable content 1",
            modifier = Modifier.Companion.padding(16.dp),
            color = SsTheme.colors.textPrimary,
        )

        Text(
            text = "This is expandable content 2",
            modifier = Modifier.Companion.padding(16.dp),
            color = SsTheme.colors.textPrimary,
        )
    }

    /**
     * Uses the same header, content and label as the warning card above but sets
     * isInitiallyExpanded to true; it has its own copies of both lambdas.
     */
    internal val `lambda$348543130`: @Composable () -> Unit = {
        ExpandableCard(
            isInitiallyExpanded = true,
            expandedText = "Show 2 more devices",
            displayLevel = DisplayLevel.WARNING,
            header = `lambda$382276127`,
            content = `lambda$462472272`,
        )
    }

    internal val `lambda$2026625750`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "This card has no expandable content.",
            modifier = Modifier.Companion.padding(16.dp),
            color = SsTheme.colors.textPrimary,
        )
    }

    /**
     * Passes only a header, so every other parameter, content included, takes ExpandableCard's
     * default.
     */
    internal val `lambda$2038088145`: @Composable () -> Unit = {
        ExpandableCard(
            header = `lambda$2026625750`,
        )
    }

    /**
     * No color is given, so Text falls back to its default styling instead of an SsTheme color.
     */
    internal val `lambda$_611217860`: @Composable ColumnScope.() -> Unit = {
        Text("Header", modifier = Modifier.Companion.padding(16.dp))
    }

    internal val `lambda$_2132651541`: @Composable () -> Unit = {
        Text("Expandable Content", modifier = Modifier.Companion.padding(16.dp))
    }

    /**
     * INFO level, with the label and expansion state left at their defaults.
     */
    internal val `lambda$1742998625`: @Composable () -> Unit = {
        ExpandableCard(
            displayLevel = DisplayLevel.INFO,
            header = `lambda$_611217860`,
            content = `lambda$_2132651541`,
        )
    }

    internal val `lambda$941004038`: @Composable ColumnScope.() -> Unit = {
        Text("Header", modifier = Modifier.Companion.padding(16.dp))
    }

    internal val `lambda$1021200183`: @Composable () -> Unit = {
        Text("Expandable Content", modifier = Modifier.Companion.padding(16.dp))
    }

    /**
     * Same minimal header and content as the INFO card, shown at ALERT level.
     */
    internal val `lambda$907271041`: @Composable () -> Unit = {
        ExpandableCard(
            displayLevel = DisplayLevel.ALERT,
            header = `lambda$941004038`,
            content = `lambda$1021200183`,
        )
    }

    internal val `lambda$_526190970`: @Composable ColumnScope.() -> Unit = {
        Text("Header", modifier = Modifier.Companion.padding(16.dp))
    }

    internal val `lambda$595348149`: @Composable () -> Unit = {
        Text("Expandable Content", modifier = Modifier.Companion.padding(16.dp))
    }

    /**
     * expandedText is set to null explicitly rather than left at its default, and the level is
     * left unset.
     */
    internal val `lambda$_443557333`: @Composable () -> Unit = {
        ExpandableCard(
            expandedText = null,
            header = `lambda$_526190970`,
            content = `lambda$595348149`,
        )
    }

    internal val `lambda$_1923177085`: @Composable ColumnScope.() -> Unit = {
        Text("Header for a long list of items", modifier = Modifier.Companion.padding(16.dp))
    }

    /**
     * The range 1..5 is inclusive, so five texts are emitted.
     */
    internal val `lambda$_1515202764`: @Composable () -> Unit = {
        for (i in 1..5) {
            // For i = 3 the template yields "Expandable content item 3".
            Text("Expandable content item $i", modifier = Modifier.Companion.padding(16.dp))
        }
    }

    /**
     * Sets isInitiallyExpanded to true for the five-item body and leaves the label and level
     * unset.
     */
    internal val `lambda$638465662`: @Composable () -> Unit = {
        ExpandableCard(
            isInitiallyExpanded = true,
            header = `lambda$_1923177085`,
            content = `lambda$_1515202764`,
        )
    }

    internal val `lambda$_467435619`: @Composable ColumnScope.() -> Unit = {
        Text("Header for a single item", modifier = Modifier.Companion.padding(16.dp))
    }

    internal val `lambda$_708351602`: @Composable () -> Unit = {
        Text("The only expandable item", modifier = Modifier.Companion.padding(16.dp))
    }

    /**
     * The singular label "Show 1 more item" is paired with exactly one content text, at NONE
     * level.
     */
    internal val `lambda$1474892632`: @Composable () -> Unit = {
        ExpandableCard(
            expandedText = "Show 1 more item",
            displayLevel = DisplayLevel.NONE,
            header = `lambda$_467435619`,
            content = `lambda$_708351602`,
        )
    }
}
