/*
 * Names offered for choosing, split into popular and other lists.
 */
package com.normetra.mobile.feature.choose_name

data class ChooseNameList(
    val popularNames: List<String> = listOf(),
    val otherNames: List<String> = listOf()
)
