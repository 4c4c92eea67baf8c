/*
 * Joins several string-array resources into one array in argument order, skipping zero ids.
 */
package com.normetra.mobile.utils.extensions

import android.content.Context

fun Context.getArrayFromArrayResources(vararg arrayResources: Int): Array<String> {
    val list = mutableListOf<String>()
    arrayResources.forEach {
        if (it != 0) {
            list.addAll(resources.getStringArray(it))
        }
    }
    return list.toTypedArray()
}
