/*
 * Serializable singleton carrying no data, so every use encodes identically.
 */
package com.normetra.mobile.features.learning_center

import kotlinx.serialization.Serializable

@Serializable
object LearningCenterCatalogRoute
