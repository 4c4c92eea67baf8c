/*
 * Thrown by WakeUpCamerasUseCaseImpl when the manager reports a failed camera wake-up.
 */
package com.normetra.mobile.data.usecase

class WakeUpFailedException : RuntimeException("Camera wake up failed")
