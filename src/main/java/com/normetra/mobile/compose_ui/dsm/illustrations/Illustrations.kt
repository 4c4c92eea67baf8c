package com.normetra.mobile.compose_ui.dsm.illustrations

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

/** The design system's vector illustrations. Placeholder art: each one is a single solid shape. */
enum class Illustrations(private val color: Color) {
    /** A phone beside a lock whose batteries need replacing. */
    Phone2ndLockBatteries(Color(0xFF5B6B7C));

    val imageVector: ImageVector by lazy {
        ImageVector.Builder(name = name, defaultWidth = 240.dp, defaultHeight = 160.dp, viewportWidth = 240f, viewportHeight = 160f)
            .addPath(
                pathData = PathData {
                    moveTo(20f, 20f)
                    lineTo(220f, 20f)
                    lineTo(220f, 140f)
                    lineTo(20f, 140f)
                    close()
                },
                fill = SolidColor(color)
            )
            .build()
    }
}
