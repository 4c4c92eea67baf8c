/*
 * Shows the bundled open source library list inside a scaffold with a titled toolbar that has a
 * back icon. The scaffold's content padding is applied to the list so that it sits below the
 * toolbar. The page, text and chip colours all come from SsTheme.
 */
package com.normetra.mobile.features.licenses

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.mikepenz.aboutlibraries.ui.compose.DefaultChipColors
import com.mikepenz.aboutlibraries.ui.compose.DefaultLibraryColors
import com.mikepenz.aboutlibraries.ui.compose.android.rememberLibraries
import com.mikepenz.aboutlibraries.ui.compose.m3.LibrariesContainer
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * In the shown code, onBackPressed is wired only to the toolbar's navigation icon, so the caller
 * decides whether a tap pops the stack or closes the activity.
 */
@Composable
fun OpenSourceLicensesScreen(onBackPressed: () -> Unit) {
    // DefaultLibraryColors takes its arguments by position. The same chipFilterLibColors pair
    // fills two consecutive slots, one chip pair is transparent with textPrimary, and buttonAction
    // is passed last.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.open_source_licenses),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { contentPadding ->
        val chipFilterLibColors = DefaultChipColors(
            SsTheme.colors.buttonAction,
            SsTheme.colors.textPrimaryInverted
        )
        // rememberLibraries loads R.raw.aboutlibraries as Compose state; value is read on each
        // recomposition, so the list fills in once loading completes.
        LibrariesContainer(
            libraries = rememberLibraries(R.raw.aboutlibraries).value,
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize(),
            colors = DefaultLibraryColors(
                SsTheme.colors.bgPage,
                SsTheme.colors.textPrimary,
                DefaultChipColors(
                    Color.Transparent,
                    SsTheme.colors.textPrimary
                ),
                chipFilterLibColors,
                chipFilterLibColors,
                SsTheme.colors.buttonAction
            )
        )
    }
}
