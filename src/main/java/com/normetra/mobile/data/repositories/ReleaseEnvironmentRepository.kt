/*
 * EnvironmentRepository that always reports the production environment.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.Env
import com.normetra.mobile.utils.ApiEnvironment
import com.normetra.mobile.utils.PrdApiEnvironment

class ReleaseEnvironmentRepository : EnvironmentRepository {

    /**
     * Both getters return constants, so neither value changes at runtime.
     */
    override val environment: Env
        get() = Env.PRD

    override val apiEnvironment: ApiEnvironment
        get() = PrdApiEnvironment

}
