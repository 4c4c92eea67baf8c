/*
 * A serializable object with no fields that serves as an argument-free navigation destination for
 * this screen.
 */
package com.normetra.mobile.features.camera_reorder

import kotlinx.serialization.Serializable

@Serializable
object CamerasReorderScreenRoute
