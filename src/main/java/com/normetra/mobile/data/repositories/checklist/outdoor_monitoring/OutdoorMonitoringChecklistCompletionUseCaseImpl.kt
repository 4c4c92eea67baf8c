/*
 * Works out which outdoor monitoring checklist steps are already done, judging from live device,
 * location and notification state, and records them as complete. One invoke refreshes the camera
 * list and takes a single snapshot of the current location and cameras. It checks each item
 * against that snapshot and passes every match to one markComplete call. Failures other than
 * coroutine cancellation are logged and dropped, so callers only ever see cancellation propagate.
 */
package com.normetra.mobile.data.repositories.checklist.outdoor_monitoring

import com.normetra.mobile.data.models.extensions.hasActivityZone
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCase
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isOutdoorCoverageActive
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.yodaservice.responses.isEmpty
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem

import java.util.concurrent.CancellationException

import timber.log.Timber

import kotlinx.coroutines.flow.firstOrNull

internal class OutdoorMonitoringChecklistCompletionUseCaseImpl(
    private val checklistRepository: ChecklistRepository<OutdoorMonitoringChecklistItem>,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
) : ChecklistCompletionUseCase<OutdoorMonitoringChecklistItem> {

    override suspend fun invoke() {
        try {
            val items = mutableListOf<OutdoorMonitoringChecklistItem>()

            // This runs before camerasFlow is read. If it throws, the catch below logs the error
            // and no item is marked.
            devicesRepository.refreshCameras()

            // firstOrNull takes just the first value the flow emits. A null location only skips
            // the contact check below.
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
            val cameras = devicesRepository.camerasFlow.firstOrNull()

            if (pushNotificationsRepository.isSystemNotificationEnabled) {
                items.add(OutdoorMonitoringChecklistItem.ENABLE_PUSH_NOTIFICATIONS)
            }

            // This needs more than one non-empty primary contact. Contacts [A, empty, B] filter to
            // 2 and the item is added, while [A, empty] gives 1 and it is not. Missing contacts
            // count as 0.
            locationDetails?.location?.let { location ->
                if ((location.contacts?.primaryContacts
                    ?.filterNot { it.isEmpty() }?.size ?: 0) > 1
                ) {
                    items.add(OutdoorMonitoringChecklistItem.ADD_TWO_PRIMARY_CONTACT)
                }
            }

            // Only whether any camera has model OLYMPUS matters. The camera found is not used
            // further.
            val olympusCameraActive =
                cameras?.firstOrNull { it.model == PbCameraModel.OLYMPUS }
            if (olympusCameraActive != null) {
                items.add(OutdoorMonitoringChecklistItem.SET_UP_OUTDOOR_CAMERA)
            }

            val locationOutDoorCamList = cameras?.filter {
                it.outdoorMonitoringActive()
            }
            // isNullOrEmpty is true both when the camera list is missing and when no camera has
            // outdoor monitoring active.
            val hasActiveOutdoorMonitoring = !locationOutDoorCamList.isNullOrEmpty()
            if (hasActiveOutdoorMonitoring) {
                items.add(OutdoorMonitoringChecklistItem.ENROLL_IN_OUTDOOR_PROTECTION)

                // ARM_SYSTEM_OVERNIGHT is checked only when at least one camera has outdoor
                // monitoring active, and the check receives that filtered list.
                if (locationDetails.isOutdoorCoverageActive(
                        locationOutDoorCamList
                    )
                ) {
                    items.add(OutdoorMonitoringChecklistItem.ARM_SYSTEM_OVERNIGHT)
                }
            }

            // A missing camera list counts as having no activity zone.
            val hasActivityZone = cameras?.any { camera ->
                camera.toSs().hasActivityZone
            } ?: false
            if (hasActivityZone) {
                items.add(OutdoorMonitoringChecklistItem.CUSTOMIZE_ACTIVITY_ZONES)
            }

            // When nothing is detected, markComplete is never called.
            if (items.isEmpty()) {
                return
            }
            checklistRepository.markComplete(*items.toTypedArray())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Error - Unable to mark OutdoorMonitoringChecklistItems completed")
        }
    }
}
