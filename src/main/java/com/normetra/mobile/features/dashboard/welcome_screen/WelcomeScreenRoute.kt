/*
 * Serializable singleton with no fields, so it can serve as an argument-free route key.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import kotlinx.serialization.Serializable

@Serializable object WelcomeScreenRoute
