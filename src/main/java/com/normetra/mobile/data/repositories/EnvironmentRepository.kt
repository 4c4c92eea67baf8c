/*
 * Exposes the active Env and ApiEnvironment; isInternalUrl matches URLs against its webApp and
 * janusApp.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.Env
import com.normetra.mobile.utils.ApiEnvironment

interface EnvironmentRepository {

    val environment: Env

    val apiEnvironment: ApiEnvironment
}
