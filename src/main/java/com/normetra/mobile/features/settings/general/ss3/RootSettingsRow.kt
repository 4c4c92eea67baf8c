/*
 * Describes one settings row as a title, a shown value, an optional error message and the action
 * it triggers.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * errorMessage defaults to null when no error is supplied.
 */
data class RootSettingsRow(
    val title: CharSequence,
    val value: CharSequenceHolder = CharSequenceHolder.Value(""),
    val errorMessage: CharSequenceHolder? = null,
    val action: RootSettingsRowAction
)
