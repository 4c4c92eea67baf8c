package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PageTemplateLayout {
    /**
     * One shared gap keeps spacing between page components uniform.
     */
    val SPACE_BETWEEN_COMPONENTS: Dp = 20.dp
}
