/*
 * Exposes whether the running build is a beta or debug build.
 */
package com.normetra.mobile.core.repositories

interface BuildFlavorRepository {
    val isBetaBuild: Boolean
    val isDebugBuild: Boolean
}
