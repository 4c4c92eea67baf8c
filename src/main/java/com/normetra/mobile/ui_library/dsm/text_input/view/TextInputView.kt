/*
 * Hosts a Compose TextInput inside a classic Android View so view-based layouts can place and
 * configure it. Each setter replaces the immutable TextInputUiState held in uiState with a copy,
 * and that replacement recomposes Content, which passes the state's fields to TextInput under
 * SsTheme. Focus flows both ways: requestTextInputFocus drives the FocusRequester attached in the
 * modifier, and focus changes are reported to an optional listener. Password fields toggle
 * visibility by changing the end icon and the visual transformation together.
 */
package com.normetra.mobile.ui_library.dsm.text_input.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.theme.SsTheme

@Suppress("SpreadOperator")
class TextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Setters always copy the current value, so fields not touched by a call keep what earlier
     * calls set.
     */
    private val uiState = mutableStateOf(TextInputUiState())
    private val focusRequester = FocusRequester()
    private var onFocusChanged: ((Boolean) -> Unit)? = null
    /**
     * Starts true, so the first toggle flips it to false and hides the text.
     */
    private var passwordVisible = mutableStateOf(true)

    @Composable
    override fun Content() {
        // Reading the state here makes Content recompose whenever a setter assigns a new value.
        val textInputUiState = uiState.value
        SsTheme {
            TextInput(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        onFocusChanged?.invoke(focusState.isFocused)
                    },
                text = textInputUiState.text.orEmpty(),
                placeHolder = textInputUiState.placeHolder,
                label = textInputUiState.label,
                helperText = textInputUiState.helperText,
                singleLine = textInputUiState.singleLine,
                maxCharacterCount = textInputUiState.maxCharacterCount,
                isError = textInputUiState.isError,
                enabled = textInputUiState.enabled,
                visualTransformation = textInputUiState.visualTransformation,
                icon = textInputUiState.icon,
                onValueChange = textInputUiState.onValueChange ?: { this.text = it },
                keyboardOptions = textInputUiState.keyboardOptions,
                keyboardActions = textInputUiState.keyboardActions
            )
        }
    }

    /**
     * Null and empty text read back the same, since the getter maps null to an empty string.
     */
    var text: String?
        get() = uiState.value.text.orEmpty()
        set(value) {
            uiState.value = uiState.value.copy(text = value)
        }

    /**
     * A null resource id is ignored and leaves the label as it was rather than clearing it; the
     * other nullable setters do the same.
     */
    fun setLabelText(label: Int?) {
        label?.let { uiState.value = uiState.value.copy(label = context.getString(label)) }
    }

    fun setLabelText(label: String?) {
        label?.let { uiState.value = uiState.value.copy(label = label) }
    }

    fun setPlaceHolder(placeHolder: Int?) {
        placeHolder?.let { uiState.value = uiState.value.copy(placeHolder = context.getString(placeHolder)) }
    }

    fun setPlaceHolder(placeHolder: String) {
        uiState.value = uiState.value.copy(placeHolder = placeHolder)
    }

    fun setHelperText(helperText: Int?) {
        helperText?.let { uiState.value = uiState.value.copy(helperText = context.getString(helperText)) }
    }

    fun setMaxCharacterCount(maxCharacterCount: Int) {
        uiState.value = uiState.value.copy(maxCharacterCount = maxCharacterCount)
    }

    /**
     * A blank message such as "  " sets isError with no helper text, and null clears both the flag
     * and any helper text, including text from setHelperText.
     */
    fun setError(errorMessage: String?) {
        errorMessage?.let {
            uiState.value = uiState.value.copy(
                helperText = if (it.trim().isEmpty()) null else it,
                isError = true
            )
        } ?: run {
            uiState.value = uiState.value.copy(
                isError = false,
                helperText = null
            )
        }
    }

    /**
     * Only the type and capitalization are replaced, so an IME action set earlier is kept.
     */
    fun setInputType(inputType: Int) {
        uiState.value = uiState.value.copy(
            keyboardOptions = uiState.value.keyboardOptions.copy(
                keyboardType = KeyboardOptionsMapper.mapInputTypeToKeyboardType(inputType),
                capitalization = KeyboardOptionsMapper.mapInputTypeToKeyboardCapitalization(inputType)
            )
        )
    }

    fun setImeAction(imeAction: Int) {
        uiState.value = uiState.value.copy(
            keyboardOptions = uiState.value.keyboardOptions.copy(
                imeAction = KeyboardOptionsMapper.getComposeImeAction(imeAction)
            )
        )
    }

    /**
     * Builds one handler that runs for every IME action, replacing any previous keyboard actions.
     */
    fun setOnKeyboardActionClicked(onKeyboardActionClicked: () -> Unit) {
        uiState.value = uiState.value.copy(
            keyboardActions = KeyboardActions {
                onKeyboardActionClicked()
            }
        )
    }

    fun setOnValueChange(onValueChange: (String) -> Unit) {
        uiState.value = uiState.value.copy(onValueChange = onValueChange)
    }

    /**
     * endIconMode is a drawable resource id; the icon's tint comes from the color TextInput passes
     * to the lambda.
     */
    fun setEndIconMode(endIconMode: Int, onIconClicked: () -> Unit) {
        uiState.value = uiState.value.copy(
            icon = {
                Icon(
                    painter = painterResource(endIconMode),
                    contentDescription = null,
                    modifier = Modifier.clickable { onIconClicked() },
                    tint = it
                )
            }
        )
    }

    fun setOnFocusChangedListener(listener: (Boolean) -> Unit) {
        this.onFocusChanged = listener
    }

    fun requestTextInputFocus(): Boolean {
        return focusRequester.requestFocus()
    }

    /**
     * The flip must come first because both the transformation and the icon are chosen from the
     * new value: true shows plain text with ic_hide, false masks it with ic_show.
     */
    private fun updatePasswordInputVisibility() {
        passwordVisible.value = !passwordVisible.value
        val visualTransformation = if (passwordVisible.value) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        }
        val endIcon = if (passwordVisible.value) R.drawable.ic_hide else R.drawable.ic_show
        // Swaps in the clickable toggle icon for the new visibility state
        setEndIconMode(endIcon, onIconClicked = { updatePasswordInputVisibility() })
        uiState.value = uiState.value.copy(
            visualTransformation = visualTransformation
        )
    }

    /**
     * True installs only the toggle icon and leaves the transformation unchanged; false removes
     * both the icon and any masking.
     */
    fun updateFieldInputType(isPasswordField: Boolean = true) {
        if (isPasswordField) {
            val endIcon = R.drawable.ic_hide
            setEndIconMode(endIcon, onIconClicked = { updatePasswordInputVisibility() })
        } else {
            uiState.value = uiState.value.copy(
                icon = null,
                visualTransformation = VisualTransformation.None
            )
        }
    }
}
