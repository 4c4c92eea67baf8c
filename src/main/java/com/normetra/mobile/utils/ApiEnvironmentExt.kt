/*
 * Maps each known Env to its fixed ApiEnvironment object, so UNKNOWN throws IllegalStateException;
 * Java callers see these functions on ApiEnvironmentKt.
 */
@file:JvmName("ApiEnvironmentKt")

package com.normetra.mobile.utils

import com.normetra.mobile.data.models.Env

fun Env.apiEnvironment(): ApiEnvironment {
    return when (this) {
        Env.PRD -> PrdApiEnvironment
        Env.QA -> QaApiEnvironment
        Env.STG -> StgApiEnvironment
        Env.UNKNOWN -> error("Unknown environment")
    }
}
