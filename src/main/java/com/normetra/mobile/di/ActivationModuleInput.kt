package com.normetra.mobile.di

import androidx.navigation3.runtime.NavKey
import androidx.savedstate.SavedStateRegistryOwner
import com.normetra.mobile.di.model.PreactivationDataSource

/**
 * Input for the ActivationModule.
 */
data class ActivationModuleInput(
    val savedStateRegistryOwner: SavedStateRegistryOwner,
    val activationIntention: ActivationIntention,
    val source: String,
    val preactivationDataSource: PreactivationDataSource = PreactivationDataSource.Production,
    val autoLaunchPreactivationJanusOnStart: Boolean = true,
    val errorHandler: ((NavKey, Throwable) -> Unit)? = null,
)
