/*
 * Declares the suspending contract that picks an enrollment destination for a camera identified by
 * a UUID that may be null.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.use_case

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonEnrollmentDestination

interface OdmonEnrollmentDestinationUseCase {

    suspend operator fun invoke(cameraUuid: String?): OdmonEnrollmentDestination
}
