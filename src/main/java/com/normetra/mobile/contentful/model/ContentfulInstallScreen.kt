/*
 * Holds one install screen entry as an immutable value usable wherever a ContentfulModel is
 * expected, pairing up to three action labels with optional outputs.
 */
package com.normetra.mobile.contentful.model

import android.net.Uri
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.io.ContentfulInput

/**
 * Equality and copy cover every field; only variables and actions have defaults, false and an
 * empty set, so all other arguments must be passed, even when null.
 */
data class ContentfulInstallScreen(
    override val id: ContentfulId,
    override val name: String?,
    val backgroundColor: String?,
    val title: String?,
    val supertitle: String?,
    val text: String?,
    val linkButton: ContentfulLinkButton?,
    val content: List<ContentfulModel>,
    val primaryAction: String?,
    val primaryOutput: ContentfulOutput?,
    val secondaryAction: String?,
    val secondaryOutput: ContentfulOutput?,
    val tertiaryAction: String?,
    val tertiaryActionLink: Uri?,
    val tertiaryOutput: ContentfulOutput?,
    val shouldEmbedActions: Boolean,
    val showBackButton: Boolean,
    val actionButtonType: ContentfulNavigationItem?,
    val helpSheet: ContentfulHelpSheet?,
    val nextScreen: String?,
    val secondaryNextScreen: String?,
    val variables: Boolean = false,
    val actions: Set<ContentfulInput.Action> = emptySet()
) : ContentfulModel
