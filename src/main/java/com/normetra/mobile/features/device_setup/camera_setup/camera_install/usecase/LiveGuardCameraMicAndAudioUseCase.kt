/*
 * Suspending check that yields a Boolean for LiveGuard camera microphone and audio.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase

interface LiveGuardCameraMicAndAudioUseCase {
    suspend operator fun invoke(): Boolean
}
