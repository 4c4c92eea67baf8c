package com.normetra.mobile.compose_ui.blueprint.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

/** Dropdown arrow icon, tinted with the given color. */
internal val dropdownArrowIcon: @Composable (Color) -> Unit = { color ->
    Icon(
        painter = painterResource(id = R.drawable.ic_dropdown_arrow_light_gray_13dp),
        contentDescription = null,
        tint = color,
    )
}

/** Sample dropdown inputs in their default, error, disabled and option-less forms. */
internal val dropdownInputPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(SsTheme.colors.bgPageVar)
            .padding(SsTheme.spacing.m),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Default form: options present, with a hint shown before anything is chosen; the
        // selection callback ignores both of its arguments.
        DropdownInput(
            items = listOf("Option One", "Option Two"),
            placeHolder = "Sample text",
            label = "Field Label",
            modifier = Modifier.fillMaxWidth(),
            onItemSelected = { _, _ -> },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        // Read through stringResource so the preview shows the localized error text that real
        // screens would show.
        val selectInputErrorMessage: String = stringResource(R.string.please_select_one)

        // Error form: isError is set and the error message is supplied, with no hint.
        DropdownInput(
            items = listOf("Option One", "Option Two"),
            label = "Field Label",
            modifier = Modifier.fillMaxWidth(),
            isError = true,
            errorText = selectInputErrorMessage,
            onItemSelected = { _, _ -> },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        // Disabled form: enabled is false, so the field is shown but cannot be opened.
        DropdownInput(
            items = listOf("Option One", "Option Two"),
            label = "Field Label",
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            onItemSelected = { _, _ -> },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        // Option-less form: no items list is given, and this overload takes a click callback instead
        // of the two-argument selection callback above.
        DropdownInput(
            placeHolder = "Sample text",
            modifier = Modifier.fillMaxWidth(),
            label = "Field Label",
            onClick = {},
        )
    }
}
