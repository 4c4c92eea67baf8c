/*
 * Turns a list of StringResource ids into strings during composition, keeping list order.
 */
@file:JvmName("StringResourceKt")

package com.normetra.mobile.utils.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
private fun mapToString(resource: StringResource): String = stringResource(resource.id)

@Composable
fun List<StringResource>.mapToStringList(): List<String> = map { mapToString(it) }
