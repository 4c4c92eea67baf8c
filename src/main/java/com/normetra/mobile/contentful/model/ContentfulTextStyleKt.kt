package com.normetra.mobile.contentful.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import com.normetra.mobile.compose_ui.theme.SsTheme
import timber.log.Timber

/**
 * Matches Contentful style names with NormeTra text styles.
 *
 * @param contentfulStyle Text style name or null.
 * @param default Default style to return if contentfulStyle doesn't match a known style.
 * @return A compose TextStyle.
 */
@Composable
@ReadOnlyComposable
fun fromContentfulTextStyle(
        contentfulStyle: String?,
        default: TextStyle = SsTheme.typography.bodyLarge
): TextStyle {
    // Matching is exact and case-sensitive, so "body large" or a trailing space falls through to
    // the warning branch and yields the default.
    return when (contentfulStyle) {
        "Body Large" -> SsTheme.typography.bodyLarge
        "Body Medium" -> SsTheme.typography.bodyMedium
        "Body Small" -> SsTheme.typography.bodySmall
        "Title Medium" -> SsTheme.typography.titleMedium
        // An absent or empty style is treated as intentional and returns the default without
        // logging.
        null, "" -> default
        else -> {
            // Unrecognised names are logged rather than thrown so a new style added in Contentful
            // never breaks rendering.
            Timber.w("Unknown Contentful text style $contentfulStyle")
            default
        }
    }
}
