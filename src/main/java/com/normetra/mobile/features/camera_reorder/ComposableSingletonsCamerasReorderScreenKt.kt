/*
 * Holds two composable lambdas as mutable fields. The first draws one camera row with its outline
 * icon, name and enrollment label, and passes the second, a drag-handle action, as that row's
 * right action.
 */
package com.normetra.mobile.features.camera_reorder

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsCamerasReorderScreenKt {
    /**
     * Reads lambda829136302 each time it runs, so reassigning that field changes the handle for
     * later compositions. A null outlineIcon passes a null model to AsyncImage. An empty label
     * value gives an empty description.
     */
    @JvmField
    var lambda1192624063: @Composable (ReorderCamera, Modifier) -> Unit =
        { camera, modifier ->
            val cameraEnrollmentName = camera.cameraEnrollmentName.value.toString()
            RowComponent(
                modifier = modifier,
                leading = {
                    AsyncImage(
                        model = camera.outlineIcon?.value,
                        contentDescription = null,
                        modifier = Modifier.wrapContentSize(Alignment.Center),
                    )
                },
                title = {
                    TitleMediumText(
                        text = camera.name,
                    )
                },
                rightAction = lambda829136302,
                description = cameraEnrollmentName,
            )
        }

    @JvmField
    var lambda829136302: @Composable (() -> Unit) =
        @Composable {
            RowAction(
                icon = ActionIcon.DRAG,
            )
        }
}
