/*
 * Shows a screen built from a remote content id inside a Box and turns its navigation events into
 * the caller's callbacks. The caller's modifier styles the Box, and the inner screen always fills
 * it. Output events are dropped.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation

@Composable
fun CameraInstallContentfulScreen(
    modifier: Modifier = Modifier,
    screenId: ContentfulId,
    onBackPressed: () -> Unit,
    onNext: (ContentfulId) -> Unit,
    onFinish: (ContentfulNavigation.Finish.Source) -> Unit,
    onClose: (String) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The handler is keyed on all four callbacks, so it is rebuilt only when one of them
        // changes identity, and the inner screen otherwise keeps receiving the same lambda.
        val handleNavigation: (ContentfulNavigation) -> Unit = remember(
            onBackPressed, onNext, onFinish, onClose
        ) {
            {
                when (it) {
                    ContentfulNavigation.Back -> onBackPressed()
                    is ContentfulNavigation.Close -> onClose(it.screenName)
                    is ContentfulNavigation.Finish -> onFinish(it.source)
                    is ContentfulNavigation.Next -> onNext(ContentfulId(it.screenId))
                    is ContentfulNavigation.Output -> Unit
                }
            }
        }
        // The id is unwrapped to its string value because the inner screen takes the bare string.
        ContentfulComposableScreen(screenId.value, handleNavigation, Modifier.fillMaxSize())
    }
}
