/*
 * A name list counts as empty only when both groups are empty.
 */
package com.normetra.mobile.feature.choose_name

internal fun ChooseNameList.isEmpty(): Boolean =
    popularNames.isEmpty() && otherNames.isEmpty()
