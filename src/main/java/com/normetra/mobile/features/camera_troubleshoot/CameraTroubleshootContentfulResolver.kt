/*
 * Maps a troubleshoot screen type and a camera model to a content entry identifier, and returns
 * null when that pair has no entry. The outer when picks the screen type, and each inner when
 * groups the models that share one entry.
 */
package com.normetra.mobile.features.camera_troubleshoot

import com.normetra.mobile.network.common.enums.SsCameraModel

import kotlin.jvm.JvmStatic

object CameraTroubleshootContentfulResolver {

    private const val POOR_CONNECTION_OLYMPUS_SHIELD_ID = "GT59AsUESeMPtgcZu7o1A"
    private const val LOW_BATTERY_OLYMPUS_SHIELD_ID = "4tdadPxlJXIzJlstFxnIiI"
    private const val DISCONNECTED_OLYMPUS_SHIELD_ID = "3gJSoDzsWoy9QDigKSys2U"
    private const val POOR_CONNECTION_MOCKINGBIRD_DOORBELL_ID = "6UQpxUxQ8zvda6tv814qnO"
    private const val DISCONNECTED_MOCKINGBIRD_ID = "7gvsbXnHf56Iw6Y0Dp946A"
    private const val DISCONNECTED_DOORBELL_ID = "4vqBknsJxOqS1FuueCh72q"

    /**
     * JvmStatic lets Java callers call this on the object directly rather than through INSTANCE.
     */
    @JvmStatic
    fun getIdByScreenType(screenType: TroubleshootScreenType, model: SsCameraModel): String? {
        // With no else branch, this when expression compiles only if these three cases cover every
        // TroubleshootScreenType, so a new screen type must be handled here.
        return when (screenType) {
            TroubleshootScreenType.POOR_CONNECTION ->
                when (model) {
                    SsCameraModel.OLYMPUS, SsCameraModel.SHIELD_BATTERY_OUTDOOR -> POOR_CONNECTION_OLYMPUS_SHIELD_ID
                    SsCameraModel.MOCKINGBIRD, SsCameraModel.DOORBELL -> POOR_CONNECTION_MOCKINGBIRD_DOORBELL_ID
                    else -> null
                }
            TroubleshootScreenType.LOW_BATTERY ->
                when (model) {
                    SsCameraModel.OLYMPUS, SsCameraModel.SHIELD_BATTERY_OUTDOOR -> LOW_BATTERY_OLYMPUS_SHIELD_ID
                    else -> null
                }
            TroubleshootScreenType.DISCONNECTED ->
                when (model) {
                    SsCameraModel.OLYMPUS, SsCameraModel.SHIELD_BATTERY_OUTDOOR -> DISCONNECTED_OLYMPUS_SHIELD_ID
                    // Unlike poor connection, disconnected gives MOCKINGBIRD and DOORBELL separate
                    // entries.
                    SsCameraModel.MOCKINGBIRD -> DISCONNECTED_MOCKINGBIRD_ID
                    SsCameraModel.DOORBELL -> DISCONNECTED_DOORBELL_ID
                    else -> null
                }
        }
    }
}
