/*
 * Converts an install-screen entry into a ContentfulInstallScreen model, after checking its type.
 * Nested entries (link button, outputs, help sheet) go through their own converters. The raw
 * "inputs" strings set both the variables flag and the action set. Next-screen links are kept only
 * as ids, and a link back to the entry itself is rejected.
 */
package com.normetra.mobile.contentful.model

import android.net.Uri
import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulLink
import com.normetra.mobile.contentful.io.ContentfulInput

fun ContentfulEntry.isContentfulInstallScreen(): Boolean {
    return contentType == ContentfulType.InstallScreen.contentType
}

/**
 * require throws IllegalArgumentException when the entry has a different content type.
 */
fun ContentfulEntry.toContentfulInstallScreen(): ContentfulInstallScreen {
    require(isContentfulInstallScreen())

    val contentItems: List<ContentfulEntry> = getField("content") ?: emptyList()
    val content = contentfulEntriesToModels(contentItems)
    // "variables" in this list sets the variables flag, while "primary", "secondary" and
    // "tertiary" become actions.
    val inputs = rawField("inputs") as List<String>?

    val nextScreen = rawField("nextScreen") as ContentfulLink?
    require(nextScreen?.id != this.id) { "Cyclical screen links detected! (Primary)" }

    // Only direct self-links are caught; a longer loop such as A to B to A passes.
    val secondaryNextScreen = rawField("secondaryNextScreen") as ContentfulLink?
    require(secondaryNextScreen?.id != this.id) { "Cyclical screen links detected! (Secondary)" }

    // Missing boolean flags default to false, and tertiaryAction is read from the field named
    // helpAction.
    return ContentfulInstallScreen(
        id = ContentfulId(id),
        name = getField("name"),
        backgroundColor = getField("backgroundColor"),
        title = getField("title"),
        supertitle = getField("supertitle"),
        text = getField("text"),
        linkButton = getField<ContentfulEntry?>("linkButton")?.toLinkButton(),
        content = content,
        primaryAction = getField("primaryAction"),
        primaryOutput = getField<ContentfulEntry?>("primaryOutput")?.toOutput(),
        secondaryAction = getField("secondaryAction"),
        secondaryOutput = getField<ContentfulEntry?>("secondaryOutput")?.toOutput(),
        tertiaryAction = getField("helpAction"),
        tertiaryActionLink = getField<String?>("tertiaryActionLink")?.let(Uri::parse),
        tertiaryOutput = getField<ContentfulEntry?>("tertiaryOutput")?.toOutput(),
        shouldEmbedActions = getField("shouldEmbedActions") ?: false,
        showBackButton = getField("showBackButton") ?: false,
        actionButtonType = getNavigationItem(),
        helpSheet = getField<ContentfulEntry?>("helpSheet")?.toHelpSheet(),
        nextScreen = nextScreen?.id,
        secondaryNextScreen = secondaryNextScreen?.id,
        variables = inputs?.contains("variables") == true,
        actions = inputs.parseActions(),
    )
}

/**
 * Unknown strings are dropped and duplicates collapse, so ["primary", "x", "primary"] gives
 * {Primary}; a null list gives an empty set.
 */
private fun List<String>?.parseActions(): Set<ContentfulInput.Action> {
    return this?.mapNotNull {
        when (it) {
            "primary" -> ContentfulInput.Action.Primary
            "secondary" -> ContentfulInput.Action.Secondary
            "tertiary" -> ContentfulInput.Action.Tertiary
            else -> null
        }
    }.orEmpty().toSet()
}
