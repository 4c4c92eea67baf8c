package com.normetra.mobile.features.activation

/**
 * Outcome of an activation stage.
 */
enum class ActivationResult { Completed, Cancelled, Back }
