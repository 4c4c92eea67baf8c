/*
 * Reduces a stream of camera lists to a StateFlow holding the first camera absent, by uuid, from
 * the first list received, or null when there is none.
 */
package com.normetra.mobile.data.repositories.camera_install

import androidx.annotation.VisibleForTesting
import com.normetra.mobile.network.data.PbCamera
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class InstalledCameraRepositoryImpl(
    camerasFlow: Flow<List<PbCamera>>,
    externalScope: CoroutineScope,
) : InstalledCameraRespository {
    /**
     * Assigned only on the first emission and never replaced, so every later list is compared with
     * that first one.
     */
    private var initialList: List<PbCamera>? = null

    // The first emission is taken as the baseline; later emissions yield only cameras not in it.
    @VisibleForTesting
    val newlyAddedCamerasFlow = camerasFlow.map { cameras ->
        if (initialList == null) {
            initialList = cameras
            listOf()
        } else {
            cameras.filter { camera -> initialList?.none { it.uuid == camera.uuid } == true }
        }
    }

    /**
     * Collection starts eagerly in externalScope, so the baseline is captured without waiting for
     * a subscriber.
     */
    override val addedCamera: StateFlow<PbCamera?> =
        newlyAddedCamerasFlow.map { it.firstOrNull() }
            .stateIn(
                scope = externalScope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )
}
