package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.data.PbCamera

/**
 * Implementation of [CameraDebugInjector]. All methods are no-ops
 * that return the input list unmodified.
 */
class NoOpCameraDebugInjector : CameraDebugInjector {
    /**
     * Returns the same list instance, so callers get no copy.
     */
    override fun injectStatusIfConfigured(cameras: List<PbCamera>) = cameras
    override fun injectErrorIfConfigured(cameras: List<PbCamera>) = cameras
}
