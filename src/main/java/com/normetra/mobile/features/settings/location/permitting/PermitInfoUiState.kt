/*
 * Immutable UI state for one permit agency's information screen.
 */
package com.normetra.mobile.features.settings.location.permitting

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Only agency must be given; text fields default to empty, optional fields to null, and info to an
 * empty list.
 */
data class PermitInfoUiState(val agency: PermitAgency, val agencyTitle: CharSequence = "", val headline: CharSequence = "", val description: CharSequenceHolder = CharSequenceHolder.Value(""), val permitOrdinance: PermitOrdinance? = null, val additionalNotes: String? = null, val registrationFormUrl: String? = null, val showLinkToForm: Boolean = false, val hasExistingPermit: Boolean? = null, val info: List<PermitInfoRow> = emptyList())
