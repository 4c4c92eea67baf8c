/*
 * Turns outdoor monitoring screen and data events into analytics events sent through
 * AnalyticsRepository, each paired with key-value parameters built from the call's arguments. A
 * shared source stack records which flow the user is in. Many events read its top entry with peek
 * and report it under "Source", so callers push a source when a flow starts and pop it when it
 * ends. Optional arguments are packed with listOfNotNull, so a pair built through ?.run drops out
 * when its input is null. Camera details come from the cameraBaseAnalyticsParams extension, and
 * performance criteria come from the companion helper.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilePhotoMlKitProcessorException
import com.normetra.mobile.network.common.enums.SsUnmetPerformanceModeCriteria
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import com.normetra.mobile.network.yodaservice.responses.PcsDispositionAction
import timber.log.Timber
import java.util.Locale
import java.util.Stack

/**
 * Maps a source to the value reported under "Source". Unknown becomes an empty string, so events
 * fired outside any pushed flow still carry the key.
 */
private fun OutdoorMonitoringAnalytics.Source.value(): String = when (this) {
    OutdoorMonitoringAnalytics.Source.Menu -> "menu"
    OutdoorMonitoringAnalytics.Source.Player -> "player"
    OutdoorMonitoringAnalytics.Source.Settings -> "settings"
    OutdoorMonitoringAnalytics.Source.Setup -> "setup"
    OutdoorMonitoringAnalytics.Source.EnrollmentManagement -> "enrollment_management"
    OutdoorMonitoringAnalytics.Source.Unknown -> ""
}

/**
 * Maps a photo error type to its reported value. Only NoFace is ever produced by
 * profileFaceUserPhotoError below.
 */
private fun OutdoorMonitoringAnalytics.UserPhotoErrorType.value(): String = when (this) {
    OutdoorMonitoringAnalytics.UserPhotoErrorType.NoFace -> "no_face"
    OutdoorMonitoringAnalytics.UserPhotoErrorType.PoorQuality -> "poor_quality"
}

class OutdoorMonitoringAnalyticsImpl(private val analyticsRepository: AnalyticsRepository) : OutdoorMonitoringAnalytics {

    /**
     * Starts with Unknown so peek has an entry before any flow pushes its own. Stack.peek throws
     * EmptyStackException if callers pop this base entry. Because the property is a var on the
     * interface, a caller can also replace the whole stack.
     */
    override var source: Stack<OutdoorMonitoringAnalytics.Source> = Stack<OutdoorMonitoringAnalytics.Source>().apply {
        push(OutdoorMonitoringAnalytics.Source.Unknown)
    }

    override fun profilesListViewed() {
        analyticsRepository.send(AnalyticsEvent.Profiles_List_Viewed)
    }

    /**
     * number_faces is the sum of both counts. For example, 2 saved clips and 3 uploaded photos
     * send number_faces 5, number_uploaded_faces 3 and number_saved_clips 2.
     */
    override fun profileViewed(savedClips: Int, uploadedPhotos: Int) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Viewed,
            *arrayOf(
                PARAM_FACE_COUNT to (savedClips + uploadedPhotos),
                PARAM_UPLOADED_PHOTOS_COUNT to uploadedPhotos,
                PARAM_SAVED_CLIPS_COUNT to savedClips,
            )
        )
    }

    override fun profileLearnMoreViewed() {
        analyticsRepository.send(AnalyticsEvent.Profile_Learn_More_Viewed)
    }

    override fun profileLearnMoreTapped() {
        analyticsRepository.send(AnalyticsEvent.Profile_Learn_More_Tapped)
    }

    /**
     * Reports the flow on top of the source stack at the moment of creation, together with whether
     * the profile came from a suggestion.
     */
    override fun profileCreated(suggested: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Created,
            *arrayOf(
                "Source" to source.peek().value(),
                PARAM_SUGGESTED to suggested,
            )
        )
    }

    /**
     * Takes the same parameters as profileCreated, and reads the source stack when the failure is
     * reported.
     */
    override fun profileCreationError(suggested: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Creation_Error,
            *arrayOf(
                "Source" to source.peek().value(),
                PARAM_SUGGESTED to suggested,
            )
        )
    }

    override fun profileDeleted(savedClips: Int, uploadedPhotos: Int) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Deleted,
            *arrayOf(
                PARAM_FACE_COUNT to (savedClips + uploadedPhotos),
                PARAM_UPLOADED_PHOTOS_COUNT to uploadedPhotos,
                PARAM_SAVED_CLIPS_COUNT to savedClips,
            )
        )
    }

    /**
     * Derives the counts exactly as profileDeleted does, so number_faces again equals clips plus
     * photos.
     */
    override fun profileDeletionError(savedClips: Int, uploadedPhotos: Int) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Deletion_Error,
            *arrayOf(
                PARAM_FACE_COUNT to (savedClips + uploadedPhotos),
                PARAM_UPLOADED_PHOTOS_COUNT to uploadedPhotos,
                PARAM_SAVED_CLIPS_COUNT to savedClips,
            )
        )
    }

    /**
     * Each flag records one kind of change made in the edit. All four are always sent, even when
     * false.
     */
    override fun profileEdited(clipRemoved: Boolean, photoRemoved: Boolean, nameChanged: Boolean, mainPhotoChanged: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Edited,
            *arrayOf(
                PARAM_REMOVE_CLIP to clipRemoved,
                PARAM_REMOVE_PHOTO to photoRemoved,
                PARAM_NAME to nameChanged,
                PARAM_MAIN_PHOTO to mainPhotoChanged,
            )
        )
    }

    override fun profileEditError(clipRemoved: Boolean, photoRemoved: Boolean, nameChanged: Boolean, mainPhotoChanged: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Edit_Error,
            *arrayOf(
                PARAM_REMOVE_CLIP to clipRemoved,
                PARAM_REMOVE_PHOTO to photoRemoved,
                PARAM_NAME to nameChanged,
                PARAM_MAIN_PHOTO to mainPhotoChanged,
            )
        )
    }

    /**
     * listOfNotNull drops only the face index pair when faceIndex is null. The type pair itself is
     * never null, so it is sent with a null value when outDoorType is null.
     */
    override fun profileFaceRemoved(outDoorType: OutdoorMonitoringAnalytics.Type?, faceIndex: Int?) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Face_Removed,
            *listOfNotNull(
                "Source" to source.peek().value(),
                PARAM_TYPE to outDoorType?.toValue(),
                faceIndex?.run { PARAM_FACE_INDEX to faceIndex },
            ).toTypedArray()
        )
    }

    /**
     * Sends the current Source as the only parameter.
     */
    override fun profileSelfieTapped() {
        analyticsRepository.send(
            AnalyticsEvent.Profiles_Selfie_Tapped,
            *arrayOf(
                "Source" to source.peek().value(),
            )
        )
    }

    override fun profileUploadGuidanceViewed() {
        analyticsRepository.send(AnalyticsEvent.Profile_Upload_Guidance_Viewed)
    }

    /**
     * face_options holds the detected face count and is left out when that count is null. The type
     * pair behaves as in profileFaceRemoved.
     */
    override fun profileFaceUserPhotoSuccess(outDoorType: OutdoorMonitoringAnalytics.Type?, faceDetectedCount: Int?) {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Face_User_Photo_Success,
            *listOfNotNull(
                "Source" to source.peek().value(),
                PARAM_TYPE to outDoorType?.toValue(),
                faceDetectedCount?.run { PARAM_FACE_OPTIONS to faceDetectedCount },
            ).toTypedArray()
        )
    }

    /**
     * Only NoFacesDetected produces an event. PhotoNotReadable, ModuleInstallFailed and a null
     * error send nothing and only log through Timber.
     */
    override fun profileFaceUserPhotoError(error: ProfilePhotoMlKitProcessorException?, outDoorType: OutdoorMonitoringAnalytics.Type) {
        // The when is an expression with no else, so it must cover every exception subtype plus
        // null. Adding a subtype therefore stops compilation until this mapping handles it.
        val type = when (error) {
            is ProfilePhotoMlKitProcessorException.PhotoNotReadable -> null
            is ProfilePhotoMlKitProcessorException.NoFacesDetected -> OutdoorMonitoringAnalytics.UserPhotoErrorType.NoFace
            is ProfilePhotoMlKitProcessorException.ModuleInstallFailed -> null
            null -> null
        }

        // When no error type was mapped, the elvis branch logs instead of sending.
        type?.run {
            analyticsRepository.send(
                AnalyticsEvent.Profile_Face_User_Photo_Error,
                *arrayOf(
                    PARAM_ERROR to type.value(),
                    "Source" to source.peek().value(),
                    PARAM_TYPE to outDoorType.toValue()
                )
            )
        } ?: Timber.e("profileFaceUserPhotoError: Error type is null")
    }

    override fun profileAddClipError() {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Add_Clip_Error,
            *arrayOf(
                "Source" to source.peek().value(),
            )
        )
    }

    override fun profileDeleteClipError() {
        analyticsRepository.send(
            AnalyticsEvent.Profile_Delete_Clip_Error,
            *arrayOf(
                "Source" to source.peek().value(),
            )
        )
    }

    override fun recordingHistoryTapped() {
        analyticsRepository.send(AnalyticsEvent.Recording_History_Tapped)
    }

    override fun profileClipLoadError() {
        analyticsRepository.send(AnalyticsEvent.Profile_Clip_Load_Error)
    }

    /**
     * The two pairs are passed directly as varargs instead of being spread from an array.
     * timeFromPreviousItem is reported under time_from_current.
     */
    override fun recordingHistoryItemTapped(itemIndex: Int, timeFromPreviousItem: Long) {
        analyticsRepository.send(
            AnalyticsEvent.Recording_History_Item_Tapped,
            PARAM_ITEM_INDEX to itemIndex,
            PARAM_TIME_FROM_CURRENT to timeFromPreviousItem,
        )
    }

    override fun recordingDetectionsTapped() {
        analyticsRepository.send(AnalyticsEvent.Recording_Detections_Tapped)
    }

    /**
     * The type is sent as the lowercased enum constant name, and time_from_start as the ptsSeconds
     * value. Each is omitted when its argument is null.
     */
    override fun recordingDetectionItemTapped(itemIndex: Int, detectionType: OutdoorMonitoringAnalytics.OutdoorDetectionType?, ptsSeconds: Float?) {
        analyticsRepository.send(
            AnalyticsEvent.Recording_Detection_Item_Tapped,
            *listOfNotNull(
                PARAM_ITEM_INDEX to itemIndex,
                detectionType?.run { PARAM_TYPE to detectionType.name.lowercase() },
                ptsSeconds?.run { PARAM_TIME_FROM_START to (ptsSeconds) },
            ).toTypedArray()
        )
    }

    /**
     * Sends only the event_id of the recording whose agent response image did not load.
     */
    override fun agentResponseImageFailedToLoad(eventId: Long) {
        analyticsRepository.send(
            AnalyticsEvent.Recording_Agent_Response_Img_Error,
            *arrayOf(
                "event_id" to eventId
            )
        )
    }

    /**
     * The disposition pair is always included, with a null value when no action is given. The
     * attempt count is omitted when retryCount is null.
     */
    override fun agentResponseEmptyBodyReceived(eventId: Long, pcsDispositionAction: PcsDispositionAction?, retryCount: Int?) {
        analyticsRepository.send(
            AnalyticsEvent.Recording_Agent_Response_Empty,
            *listOfNotNull(
                "event_id" to eventId,
                PARAM_DISPOSITION_ACTION to pcsDispositionAction,
                retryCount?.run { PARAM_ATTEMPT to retryCount },
            ).toTypedArray()
        )
    }

    override fun agentResponseTabTapped(pcsDispositionAction: PcsDispositionAction?) {
        analyticsRepository.send(
            AnalyticsEvent.Recording_Agent_Response_Tapped,
            *arrayOf(
                PARAM_DISPOSITION_ACTION to pcsDispositionAction
            )
        )
    }

    override fun agentResponseFailedToLoad(eventId: Long, pcsDispositionAction: PcsDispositionAction?) {
        analyticsRepository.send(
            AnalyticsEvent.Recording_Agent_Response_Error,
            *listOfNotNull(
                "event_id" to eventId,
                PARAM_DISPOSITION_ACTION to pcsDispositionAction
            ).toTypedArray()
        )
    }

    /**
     * response_size is always sent. response_type is sent only when a type string is given.
     */
    override fun agentResponseViewed(pcsDispositionAction: PcsDispositionAction?, responseSize: Int, responseType: String?) {
        analyticsRepository.send(
            AnalyticsEvent.Recording_Agent_Response_Viewed,
            *listOfNotNull(
                PARAM_DISPOSITION_ACTION to pcsDispositionAction,
                PARAM_RESPONSE_SIZE to responseSize,
                responseType?.run { PARAM_RESPONSE_TYPE to responseType },
            ).toTypedArray()
        )
    }

    /**
     * Collects the unmet performance criteria of all active cameras. They are attached only when
     * at least one remains after filtering. outdoor_status is reported as on or off.
     */
    override fun sendOdmStatusAnalytics(outdoorState: Boolean, activeOdmCameras: List<PbCamera>) {
        val cameraPerformance = cameraPerformanceAnalyticsParams(activeOdmCameras)

        analyticsRepository.send(
            AnalyticsEvent.Monitoring_Status_Details_Viewed,
            *listOfNotNull(
                "outdoor_status" to getOdmStatusAnalyticParam(outdoorState),
                if (cameraPerformance.isNotEmpty()) {
                    PARAM_UNMET_PERFORMANCE to cameraPerformance
                } else {
                    null
                }
            ).toTypedArray()
        )
    }

    override fun automaticMatchingViewed() {
        analyticsRepository.send(AnalyticsEvent.Automatic_Matching_Viewed)
    }

    /**
     * The boolean is reported as the strings on or off rather than true or false.
     */
    override fun automaticMatchingUpdated(value: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Automatic_Matching_Updated,
            *arrayOf(
                PARAM_VALUE to if (value) PARAM_VALUE_ON else PARAM_VALUE_OFF
            )
        )
    }

    override fun automaticMatchingHistoryDeleted() {
        analyticsRepository.send(AnalyticsEvent.Automatic_Matching_Deleted_History)
    }

    /**
     * Source comes first, followed by the camera's base parameters. With a null camera, only
     * Source is sent.
     */
    override fun outdoorCameraMonitoringViewed(camera: SsCamera?) {
        analyticsRepository.send(
            AnalyticsEvent.Outdoor_Camera_Monitoring_Viewed,
            *mutableListOf<Pair<String, Any?>>(
                "Source" to source.peek().value()
            ).apply {
                addAll(camera?.cameraBaseAnalyticsParams.orEmpty())
            }.toTypedArray(),
        )
    }

    /**
     * The camera's base parameter list is spread after State and Source, so all three groups
     * arrive as one flat argument list.
     */
    override fun outdoorCameraMonitoringUpdated(state: Boolean, camera: SsCamera) {
        analyticsRepository.send(
            AnalyticsEvent.Outdoor_Camera_Monitoring_Updated,
            *arrayOf(
                "State" to if (state) PARAM_VALUE_ON else PARAM_VALUE_OFF,
                "Source" to source.peek().value(),
                *camera.cameraBaseAnalyticsParams.toTypedArray()
            ),
        )
    }

    override fun outdoorCameraMonitoringError(state: Boolean, camera: SsCamera) {
        analyticsRepository.send(
            AnalyticsEvent.Outdoor_Camera_Monitoring_Error,
            *arrayOf(
                "State" to if (state) PARAM_VALUE_ON else PARAM_VALUE_OFF,
                "Source" to source.peek().value(),
                *camera.cameraBaseAnalyticsParams.toTypedArray()
            ),
        )
    }

    /**
     * State is the enum constant name lowercased with Locale.ROOT, so the value does not change
     * with the device language.
     */
    override fun outdoorCameraNotificationChanged(state: PcsCameraMotionNotifications) {
        analyticsRepository.send(
            AnalyticsEvent.Outdoor_Camera_Notif_Changed,
            *arrayOf(
                "State" to state.name.lowercase(Locale.ROOT)
            )
        )
    }

    override fun outdoorCameraNotificationError() {
        analyticsRepository.send(AnalyticsEvent.Outdoor_Camera_Notif_Error)
    }

    private fun getOdmStatusAnalyticParam(isActive: Boolean): String =
        if (isActive) PARAM_VALUE_ON else PARAM_VALUE_OFF

    /**
     * Sends the current Source as a single pair passed directly as a vararg.
     */
    override fun sendOutdoorMonitoringEnrollmentPlugin() {
        analyticsRepository.send(
            AnalyticsEvent.Outdoor_Monitoring_Enrollment_PlugIn,
            "Source" to source.peek().value()
        )
    }

    override fun sendOutdoorMonitoringEnrollmentPluginError() {
        analyticsRepository.send(
            AnalyticsEvent.Outdoor_Monitoring_PlugIn_Check_Error,
            "Source" to source.peek().value()
        )
    }

    override fun showOdmonUnenrollSurvey() {
        analyticsRepository.send(AnalyticsEvent.ODMON_Unenroll_Survey)
    }

    override fun cameraSetupFamiliarFaceLaunched() {
        analyticsRepository.send(AnalyticsEvent.Samsara_Camera_Setup_Familiar_Face_Start)
    }

    override fun cameraSetupFamiliarFaceExited() {
        analyticsRepository.send(AnalyticsEvent.Samsara_Camera_Setup_Familiar_Face_End)
    }

    /**
     * Camera base parameters come first, followed by view, the banner criteria and, when count is
     * not null, the count.
     */
    override fun sendOutdoorCameraBannerUnpluggedViewed(camera: SsCamera, view: String, count: Int?, performanceModeCriteria: SsUnmetPerformanceModeCriteria) {
        analyticsRepository.send(
            AnalyticsEvent.ODMON_Camera_Unplugged_Message,
            *camera?.cameraBaseAnalyticsParams.orEmpty().plus(
                listOfNotNull(
                    "view" to view,
                    performanceModeCriteria?.run { "banner" to performanceModeCriteria },
                    count?.run { "count" to count },
                )
            ).toTypedArray()
        )
    }

    /**
     * All three seamless enrollment events share one variant parameter derived from the enrollment
     * type.
     */
    override fun seamlessEnrollmentExited(enrollmentType: OutdoorMonitoringAnalytics.EnrollmentType) {
        analyticsRepository.send(AnalyticsEvent.Seamless_Enrollment_Exited, *buildParamsFromOdmonEnrollmentType(enrollmentType).toTypedArray())
    }

    override fun seamlessEnrollmentSuccess(enrollmentType: OutdoorMonitoringAnalytics.EnrollmentType) {
        analyticsRepository.send(AnalyticsEvent.Seamless_Enrollment_Success, *buildParamsFromOdmonEnrollmentType(enrollmentType).toTypedArray())
    }

    override fun seamlessEnrollmentFailed(enrollmentType: OutdoorMonitoringAnalytics.EnrollmentType) {
        analyticsRepository.send(AnalyticsEvent.Seamless_Enrollment_Failed, *buildParamsFromOdmonEnrollmentType(enrollmentType).toTypedArray())
    }

    /**
     * AUTO reports variant OLY_ENROLL_AUTO and MANUAL reports variant OLY_ENROLL_MANUAL. The when
     * has no else, so a new enrollment type must be handled here before the code compiles.
     */
    private fun buildParamsFromOdmonEnrollmentType(enrollmentType: OutdoorMonitoringAnalytics.EnrollmentType): List<Pair<String, String>> {
        return when (enrollmentType) {
            OutdoorMonitoringAnalytics.EnrollmentType.AUTO -> listOf(PARAM_VARIANT to PARAM_VARIANT_VALUE_AUTO)
            OutdoorMonitoringAnalytics.EnrollmentType.MANUAL -> listOf(PARAM_VARIANT to PARAM_VARIANT_VALUE_MANUAL)
        }
    }

    /**
     * The public constants can be read by other classes. The private ones are used only by the
     * methods above.
     */
    companion object {
        const val RESPONSE_TYPE_COMMON_EVENT = "common_event"
        const val RESPONSE_TYPE_PERSON_ON_PROPERTY = "person_on_property"
        const val RESPONSE_TYPE_MOTION_DETECTED = "motion_detected"
        const val PARAM_MOVES = "moves"
        const val PARAM_TRACKS = "tracks"
        const val PARAM_FACES = "faces"
        const val PARAM_ALARM_STATE = "alarm_state"
        const val PARAM_DISPOSITION_ACTION = "disposition_action"
        const val PARAM_UNMET_PERFORMANCE = "unmet_performance_mode_criteria"
        const val PARAM_PCS_STATUS = "pcs_status"

        private const val PARAM_TYPE = "type"
        private const val PARAM_VALUE = "value"
        private const val PARAM_VALUE_ON = "on"
        private const val PARAM_VALUE_OFF = "off"
        private const val PARAM_ERROR = "error"
        private const val PARAM_SUGGESTED = "suggested"
        private const val PARAM_NAME = "name"
        private const val PARAM_MAIN_PHOTO = "main_photo"
        private const val PARAM_REMOVE_CLIP = "remove_clip"
        private const val PARAM_REMOVE_PHOTO = "remove_photo"
        private const val PARAM_FACE_INDEX = "face_index"
        private const val PARAM_ITEM_INDEX = "item_index"
        private const val PARAM_FACE_COUNT = "number_faces"
        private const val PARAM_UPLOADED_PHOTOS_COUNT = "number_uploaded_faces"
        private const val PARAM_SAVED_CLIPS_COUNT = "number_saved_clips"
        private const val PARAM_FACE_OPTIONS = "face_options"
        private const val PARAM_TIME_FROM_CURRENT = "time_from_current"
        private const val PARAM_TIME_FROM_START = "time_from_start"
        private const val PARAM_RESPONSE_SIZE = "response_size"
        private const val PARAM_RESPONSE_TYPE = "response_type"
        private const val PARAM_ATTEMPT = "attempt"

        const val CAMERA_SETTINGS_BANNER = "individual_camera_settings_banner"
        const val CAMERA_LIST_SETTINGS_BANNER = "camera_settings"

        const val PARAM_VARIANT = "variant"
        const val PARAM_VARIANT_VALUE_AUTO = "OLY_ENROLL_AUTO"
        const val PARAM_VARIANT_VALUE_MANUAL = "OLY_ENROLL_MANUAL"

        /**
         * Gathers the unmet criteria of every camera into one set. UNRECOGNIZED entries are
         * dropped, and an empty camera list, or cameras with no criteria, give an empty set.
         */
        fun cameraPerformanceAnalyticsParams(cameraList: List<PbCamera>): Set<PbUnmetPerformanceModeCriteria> {
            val cameraPerformanceList = mutableListOf<PbUnmetPerformanceModeCriteria>()
            cameraList.forEach { pbCamera ->
                val filtered = pbCamera.cameraStatus.unmetPerformanceModeCriteriaList.filter {
                    it != PbUnmetPerformanceModeCriteria.UNRECOGNIZED
                }
                cameraPerformanceList.addAll(filtered)
            }
            // Sorting by the criterion number happens before toSet, which keeps that order while
            // removing duplicates. For example, cameras reporting numbers 3,1 and 1,2 give the
            // list 1,1,2,3 and then the set 1,2,3.
            return cameraPerformanceList.sortedBy { it.number }.toSet()
        }
    }
}
