/*
 * Conditional Modifier helpers that add to the chain only when enabled or non-null, otherwise
 * returning the receiver.
 */
package com.normetra.mobile.compose_ui.extension

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

fun Modifier.clickableIf(
    enabled: Boolean,
    onClick: () -> Unit,
) = if (enabled) {
    then(Modifier.clickable(onClick = onClick))
} else {
    this
}

fun <T> Modifier.ifNotNull(
    value: T?,
    builder: (Modifier, T) -> Modifier,
): Modifier = value?.let { then(builder(Modifier, it)) } ?: this
