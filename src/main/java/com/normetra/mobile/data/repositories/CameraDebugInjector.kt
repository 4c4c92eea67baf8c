package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.data.PbCamera

/**
 * Interface for debug camera injection functionality.
 *
 * This interface provides methods for injecting camera status and error data
 * for debugging and testing purposes.
 */
interface CameraDebugInjector {

    /**
     * Injects camera status data if configured.
     *
     * @param cameras The original list of cameras
     * @return The potentially modified camera list
     */
    fun injectStatusIfConfigured(cameras: List<PbCamera>): List<PbCamera>

    /**
     * Injects camera error data if configured.
     *
     * @param cameras The original list of cameras
     * @return The potentially modified camera list
     */
    fun injectErrorIfConfigured(cameras: List<PbCamera>): List<PbCamera>
}
