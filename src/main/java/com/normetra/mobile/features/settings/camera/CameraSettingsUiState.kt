/*
 * Holds the camera settings screen state: the product-resource repository state and whether
 * catalog strings have loaded.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.data.repositories.ProductResourceRepositoryState

data class CameraSettingsUiState(
    val productResourceRepositoryState: ProductResourceRepositoryState = ProductResourceRepositoryState(false),
    val contentfulStringsLoaded: Boolean = false
)
