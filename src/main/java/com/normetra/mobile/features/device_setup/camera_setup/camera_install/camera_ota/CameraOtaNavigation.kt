/*
 * Hosts the camera OTA flow as a one-entry navigation display. The back stack starts with
 * CameraOtaRoute, and that entry renders CameraOtaScreen for the given camera uuid. Each entry is
 * wrapped with saveable state, a ViewModel store and a Koin scope. onCloseClick passes the
 * screen's optional message back to the caller unchanged.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator

import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.contentful.navigations.rememberKoinScopeDecorator

@Composable
fun CameraOtaNavDisplay(
    modifier: Modifier = Modifier,
    uuid: String,
    onFinish: () -> Unit,
    onCloseClick: (msg: String?) -> Unit,
) {
    val backStack = rememberNavBackStack(CameraOtaRoute)
    // With the ViewModel store decorator, a view model obtained inside CameraOtaScreen is scoped
    // to this entry. Nothing here pushes further keys, so the stack holds only CameraOtaRoute.
    NavigationDisplay(
        modifier = modifier.fillMaxSize(),
        backStack = backStack,
        entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator(),
            rememberKoinScopeDecorator(null, null),
        ),
        entryProvider = entryProvider {
            // The screen moves on (also after a timeout) through onNextClick, wired to onFinish, so
            // the caller learns of a timeout through onFinish rather than a separate callback.
            entry<CameraOtaRoute> {
                CameraOtaScreen(
                    modifier = Modifier.fillMaxSize(),
                    uuid = uuid,
                    onNextClick = onFinish,
                    onCloseClick = onCloseClick
                )
            }
        }
    )
}
