/*
 * Only the QA environment selects the dev Braze key.
 */
package com.normetra.mobile.data.usecase.init_braze

import com.normetra.mobile.data.models.Env

fun Env.useDevBraze(): Boolean {
    return when (this) {
        Env.QA -> true
        else -> false
    }
}
