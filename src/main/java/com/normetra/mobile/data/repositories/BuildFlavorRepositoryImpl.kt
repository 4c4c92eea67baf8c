package com.normetra.mobile.data.repositories

import com.normetra.mobile.core.repositories.BuildFlavorRepository

/**
 * Both flags are hard-coded to false, so this build never reports itself as beta or debug.
 */
class BuildFlavorRepositoryImpl : BuildFlavorRepository {
    /** Build is on Beta */
    override val isBetaBuild: Boolean = false

    /** Build is on Debug mode */
    override val isDebugBuild: Boolean = false
}
