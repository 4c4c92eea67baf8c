/*
 * Serializable value that holds a single section path, so it can be encoded and decoded.
 */
package com.normetra.mobile.features.learning_center

import kotlinx.serialization.Serializable

@Serializable
data class LearningCenterSectionRoute(
    val sectionPath: String
)
