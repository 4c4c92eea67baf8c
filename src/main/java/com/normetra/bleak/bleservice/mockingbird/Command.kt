/*
 * Sealed serializable root type; its @Serializable subtypes serialize polymorphically.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.Serializable

@Serializable
sealed interface Command
