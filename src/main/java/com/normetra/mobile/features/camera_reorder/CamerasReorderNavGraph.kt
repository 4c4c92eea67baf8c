/*
 * Type-safe serializable route key naming the camera-reorder nested navigation graph.
 */
package com.normetra.mobile.features.camera_reorder

import kotlinx.serialization.Serializable

@Serializable
data object CamerasReorderNavGraph
