/*
 * Holds ready-made composable lambdas for row titles and trailing row actions, so each is created
 * once and reused rather than rebuilt. Titles read their text through contentfulString from string
 * resources, while actions differ only by icon.
 */
package com.normetra.mobile.features.beta_hub.enrolled_beta

import androidx.compose.runtime.Composable

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.contentful.ui.contentfulString

/**
 * Properties are plain vals, so every caller that reads one gets the same lambda instance.
 */
object ComposableSingletonsEnrolledBetaScreenKt {
    val rowTitle1: @Composable () -> Unit =  @Composable {
        RowTitle(
            contentfulString(R.string.contentful_3DpOkn6xDyfhFgwCRdcSGm)
        )
    }

    val rowAction1: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }

    val rowTitle2: @Composable () -> Unit = @Composable {
        RowTitle(
            contentfulString(R.string.contentful_G0uvpUu9j04OGYzm1ffto)
        )
    }

    val rowAction2: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }

    /**
     * This is the only action here that uses the EXIT_TO_URL icon instead of NAVIGATION.
     */
    val rowAction3: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.EXIT_TO_URL
        )
    }

    val rowTitle3: @Composable () -> Unit = @Composable {
        RowTitle(
            contentfulString(R.string.contentful_2rRI2qX2MYdYrjuYHvNMWt)
        )
    }

    val rowAction4: @Composable () -> Unit = @Composable {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }

}
