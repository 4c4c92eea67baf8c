package com.normetra.mobile.features.settings.location.permitting

/**
 * Defaults describe the state before any data arrives: operation type Loading, no agency, and an
 * empty event list. Nullable flags such as normeTraObtainsOnlyInitialPermit start null, so
 * unknown stays distinct from false until loaded.
 */
data class PermitFormUiState(
    val agency: PermitAgency? = null,
    val permitOperationType: PermitOperationType = PermitOperationType.Loading,
    val isNormeTraManaged: Boolean? = false,
    val normeTraObtainsOnlyInitialPermit: Boolean? = null,
    val isPermitInProgress: Boolean? = false,
    val bannerInfo: BannerInformation? = null,
    val noPermitNeeded: Boolean = false,
    val locationName: String? = "",
    val permitNumberInfo: PermitNumberInfo? = null,
    val permitNumberCharLimit: Int = 50,
    val permitExpiryInfo: PermitExpiryInfo? = null,
    val events: List<PermitUIEvent> = emptyList(),
    val showError: Boolean = false,
    val loadingError: Boolean = false,
    val showLoadingDialog: Boolean = false
)
