/*
 * Renders a library's license as styled text in a dialog body on Android, parsing its HTML-ready
 * license content into an annotated string coloured with the dialog content colour.
 */
package com.mikepenz.aboutlibraries.ui.compose.m3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.ui.compose.LibraryColors
import com.mikepenz.aboutlibraries.ui.compose.util.getHtmlReadyLicenseContent

@Composable
public actual fun LicenseDialogBody(
    library: Library,
    colors: LibraryColors,
    modifier: Modifier
) {
    // The parse is cached per library; empty content becomes null, and the elvis return then skips
    // the Text entirely.
    val htmlText = remember(library) {
        val content = library.getHtmlReadyLicenseContent()
        content.ifEmpty { null }?.let { AnnotatedString.fromHtml(htmlString = it) }
    } ?: return
    Text(htmlText, modifier, color = colors.dialogContentColor)
}
