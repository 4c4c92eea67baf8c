/*
 * Bundles a group title with its list of settings rows.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.core.models.CharSequenceHolder

data class RootSettingsRowsGroup(
    val title: CharSequenceHolder,
    val rows: List<RootSettingsRow>
)
