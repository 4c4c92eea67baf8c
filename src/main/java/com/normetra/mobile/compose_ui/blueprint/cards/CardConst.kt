/*
 * Declares the 3 dp default elevation shared by the cards package.
 */
package com.normetra.mobile.compose_ui.blueprint.cards

import androidx.compose.ui.unit.dp

val cardDefaultElevation = 3.dp
