/*
 * Maps a fixed Env to its ApiEnvironment object to implement EnvironmentRepository, and is visible
 * only within this file.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.models.Env
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.utils.ApiEnvironment
import com.normetra.mobile.utils.PrdApiEnvironment
import com.normetra.mobile.utils.QaApiEnvironment
import com.normetra.mobile.utils.StgApiEnvironment

private class TestApiEnvironmentRepository(override val environment: Env) : EnvironmentRepository {

    /**
     * Recomputed on every read; for example, Env.QA always yields QaApiEnvironment.
     */
    override val apiEnvironment: ApiEnvironment
        get() = when (environment) {
            Env.STG -> StgApiEnvironment
            Env.QA -> QaApiEnvironment
            Env.PRD -> PrdApiEnvironment
            // Construction with UNKNOWN succeeds, but every read of apiEnvironment then throws.
            Env.UNKNOWN -> throw IllegalStateException("Unknown environment")
        }
}
