package com.normetra.mobile.features.learning_center

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Serializable navigation key; a null section opens the catalog without a chosen section.
 */
@Serializable
data class LearningCenterNavGraph(
    val section: String? = null
) : NavKey
