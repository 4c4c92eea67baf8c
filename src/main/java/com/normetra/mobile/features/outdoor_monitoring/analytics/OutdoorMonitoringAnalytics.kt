/*
 * Defines the outdoor monitoring analytics contract: one method for each reported screen view,
 * tap, success or error, plus enums for event parameters such as media type, enrollment mode,
 * entry screen, photo error and detection kind. Its only state is the source stack, which
 * registerOdmAnalyticsSource pushes on resume and pops on pause, so the top entry names the most
 * recently resumed screen. Methods take plain counts, flags and nullable network models, and the
 * implementing class decides how each event is built and sent.
 */
package com.normetra.mobile.features.outdoor_monitoring.analytics

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilePhotoMlKitProcessorException
import com.normetra.mobile.network.common.enums.SsUnmetPerformanceModeCriteria
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.PcsDispositionAction
import java.util.Stack

interface OutdoorMonitoringAnalytics {

    enum class Type {

        Upload,
        UploadSelfie,
        Selfie,
        Clip,
        Unknown;

        /**
         * Each known type maps to a fixed lowercase name, and UploadSelfie joins its two words
         * with an underscore; Unknown gets no name.
         */
        fun toValue(): String = when (this) {
            Upload -> "upload"
            UploadSelfie -> "upload_selfie"
            Selfie -> "selfie"
            Clip -> "clip"

            Unknown -> ""
        }

    }

    enum class EnrollmentType {
        AUTO, MANUAL
    }

    /**
     * Screens that can open outdoor monitoring; registerOdmAnalyticsSource skips Unknown entirely,
     * so that path never puts Unknown on the source stack.
     */
    enum class Source {
        Menu,
        Player,
        Settings,
        Setup,
        EnrollmentManagement,
        Unknown
    }

    enum class UserPhotoErrorType {
        NoFace,
        PoorQuality
    }

    enum class OutdoorDetectionType {
        Tracks,
        Faces,
        Moves
    }

    /**
     * Shared with registerOdmAnalyticsSource, which pushes a source on resume and pops the top
     * entry on pause; java.util.Stack.pop throws EmptyStackException when the stack is empty, so
     * each pop relies on an earlier push. Because this is a var, assigning a new stack discards
     * entries still pushed by resumed screens.
     */
    var source: Stack<Source>

    fun outdoorCameraMonitoringUpdated(state: Boolean, camera: SsCamera)

    fun outdoorCameraMonitoringViewed(camera: SsCamera?)

    fun outdoorCameraMonitoringError(state: Boolean, camera: SsCamera)

    fun showOdmonUnenrollSurvey()

    fun outdoorCameraNotificationError()

    fun outdoorCameraNotificationChanged(state: PcsCameraMotionNotifications)

    fun profileLearnMoreViewed()

    fun profileLearnMoreTapped()

    fun profileUploadGuidanceViewed()

    fun profileSelfieTapped()

    fun cameraSetupFamiliarFaceLaunched()

    fun cameraSetupFamiliarFaceExited()

    fun profileClipLoadError()

    fun seamlessEnrollmentFailed(enrollmentType: EnrollmentType)

    fun seamlessEnrollmentExited(enrollmentType: EnrollmentType)

    fun seamlessEnrollmentSuccess(enrollmentType: EnrollmentType)

    fun profilesListViewed()

    fun profileAddClipError()

    fun profileFaceUserPhotoError(error: ProfilePhotoMlKitProcessorException?, outDoorType: Type)

    /**
     * Because faceDetectedCount has no default, a call that leaves out outDoorType must pass
     * faceDetectedCount by name.
     */
    fun profileFaceUserPhotoSuccess(outDoorType: Type? = null, faceDetectedCount: Int?)

    fun profileDeleteClipError()

    /**
     * Both values may be null here, while profileFaceUserPhotoError requires a type.
     */
    fun profileFaceRemoved(outDoorType: Type?, faceIndex: Int?)

    fun profileCreated(suggested: Boolean)

    fun profileCreationError(suggested: Boolean)

    fun profileDeleted(savedClips: Int, uploadedPhotos: Int)

    fun profileDeletionError(savedClips: Int, uploadedPhotos: Int)

    fun profileViewed(savedClips: Int, uploadedPhotos: Int)

    fun profileEdited(
        clipRemoved: Boolean, photoRemoved: Boolean, nameChanged: Boolean, mainPhotoChanged: Boolean
    )

    fun profileEditError(
        clipRemoved: Boolean, photoRemoved: Boolean, nameChanged: Boolean, mainPhotoChanged: Boolean
    )

    fun agentResponseViewed(
        pcsDispositionAction: PcsDispositionAction?, responseSize: Int, responseType: String?
    )

    fun agentResponseTabTapped(pcsDispositionAction: PcsDispositionAction?)

    fun agentResponseFailedToLoad(
        eventId: Long, pcsDispositionAction: PcsDispositionAction?
    )

    fun agentResponseImageFailedToLoad(eventId: Long)

    fun automaticMatchingViewed()

    fun automaticMatchingUpdated(value: Boolean)

    fun automaticMatchingHistoryDeleted()

    fun agentResponseEmptyBodyReceived(
        eventId: Long, pcsDispositionAction: PcsDispositionAction?, retryCount: Int?
    )

    fun recordingDetectionItemTapped(
        itemIndex: Int, detectionType: OutdoorDetectionType?, ptsSeconds: Float?
    )

    fun recordingDetectionsTapped()

    fun recordingHistoryTapped()

    fun recordingHistoryItemTapped(itemIndex: Int, timeFromPreviousItem: Long)

    /* LIFECYCLE */

    fun sendOdmStatusAnalytics(outdoorState: Boolean, activeOdmCameras: List<PbCamera>)

    fun sendOutdoorCameraBannerUnpluggedViewed(
        camera: SsCamera, view: String, count: Int?, performanceModeCriteria: SsUnmetPerformanceModeCriteria
    )

    /* ENROLLMENT */

    /** User is taken to the Plugin page */
    fun sendOutdoorMonitoringEnrollmentPlugin()

    /** Error is thrown when fetching things in the server like
     *  Camera Info, Plugin URL, etc.
     */
    fun sendOutdoorMonitoringEnrollmentPluginError()
}
