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
            options = listOf("Option One", "Option Two"),
            hint = "Sample text",
            fieldLabel = "Field Label",
            modifier = Modifier.fillMaxWidth(),
            onOptionSelected = { _, _ -> },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        // Read through stringResource so the preview shows the localized error text that real
        // screens would show.
        val selectInputErrorMessage: String = stringResource(R.string.please_select_one)

        // Error form: isInputError is set and the error message is supplied, with no hint.
        DropdownInput(
            options = listOf("Option One", "Option Two"),
            fieldLabel = "Field Label",
            modifier = Modifier.fillMaxWidth(),
            isInputError = true,
            errorMessage = selectInputErrorMessage,
            onOptionSelected = { _, _ -> },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        // Disabled form: enabled is false, so the field is shown but cannot be opened.
        DropdownInput(
            options = listOf("Option One", "Option Two"),
            fieldLabel = "Field Label",
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            onOptionSelected = { _, _ -> },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        // Option-less form: no options list is given, and this overload's selection callback takes
        // a single argument, unlike the two-argument ones above.
        DropdownInput(
            hint = "Sample text",
            modifier = Modifier.fillMaxWidth(),
            fieldLabel = "Field Label",
            onOptionSelected = {},
        )
    }
}
