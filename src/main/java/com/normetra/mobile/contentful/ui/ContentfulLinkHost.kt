/*
 * Declares the help sheet and URL callbacks a link button needs; the static composition local
 * falls back to DefaultLinkHost when nothing is provided.
 */
package com.normetra.mobile.contentful.ui

import android.net.Uri
import androidx.compose.runtime.staticCompositionLocalOf
import com.normetra.mobile.contentful.model.ContentfulHelpSheet

interface ContentfulLinkHost: ContentfulOutputHost {
    fun onOpenHelpSheet(helpSheet: ContentfulHelpSheet)
    fun onOpenUrl(uri: Uri)
}

val LocalContentfulLinkHost = staticCompositionLocalOf<ContentfulLinkHost> {
    DefaultLinkHost()
}
