/*
 * Shows a modal loading popup with a spinner above a line of text, and the user cannot close it by
 * tapping outside or pressing back. It disappears only when the caller stops composing it. Two
 * previews render it under the dark and light theme configs.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText

/**
 * The default text comes from a string resource resolved during composition, so callers may omit
 * it.
 */
@Composable
fun LoadingDialog(text: String = stringResource(id = R.string.loading_text)) {
    // The dialog cannot be dismissed by the user; it is removed by the caller when loading ends.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        )
    ) {
        // The column is as tall as its content and spans the dialog's width. Clipping before the
        // background makes the fill follow the theme's medium shape.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(SsTheme.shapes.medium)
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding on an empty Spacer pads both sides, so this gap takes twice the m spacing;
            // the gap between spinner and text likewise takes twice s.
            Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
            AppLoadingSpinner(modifier = Modifier.padding(horizontal = SsTheme.spacing.m))
            Spacer(modifier = Modifier.padding(SsTheme.spacing.s))
            BodyLargeText(text = text, modifier = Modifier.padding(horizontal = SsTheme.spacing.m))
            Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
        }
    }
}

@Preview
@Composable
private fun LoadingDialogDarkThemePreview() {
    // The theme config is a shared, writable setting on SsTheme, so each preview assigns it before
    // composing rather than passing it in.
    SsTheme.themeConfig = AppThemeConfig.DARK
    SsTheme {
        LoadingDialog()
    }
}

@Preview
@Composable
private fun LoadingDialogLightThemePreview() {
    SsTheme.themeConfig = AppThemeConfig.LIGHT
    SsTheme {
        LoadingDialog()
    }
}
