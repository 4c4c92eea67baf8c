/*
 * Hosts a Compose passcode input inside a classic view so XML layouts and view code can use it
 * like a text field. All display data sits in one UiState held in Compose state, and each setter
 * replaces it with a copy, which recomposes the input. User edits arrive through onValueChange,
 * which stores the new pin and reports the change to registered TextWatchers through onTextChanged
 * only. View focus passes to the composed input through a shared FocusRequester, whether focus
 * arrives after composition or is already held as composition starts.
 */
package com.normetra.mobile.ui_library.dsm

import android.content.Context
import android.graphics.Rect
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.inputs.passcode.PasscodeInput
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A pin entry field that uses the design blueprint for SS-style pin inputs
 */
open class SsPinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Replaced as a whole on every change rather than mutated, so Compose sees each update.
     */
    private val uiState: MutableState<UiState> = mutableStateOf(UiState())
    private val changeListeners = mutableListOf<TextWatcher>()
    internal val focusRequester = FocusRequester()

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SsPinEntryEditText,
            0, 0
        ).apply {
            try {
                // A reference gives a resource id and is resolved by the Int overload, while a
                // literal string yields id 0 and falls back to the raw text.
                val errorResourceId = getResourceId(R.styleable.SsPinEntryEditText_errorText, 0)
                val errorText = getText(R.styleable.SsPinEntryEditText_errorText)

                if (errorResourceId != 0) {
                    setErrorText(errorResourceId)
                } else if (errorText != null) {
                    setErrorText(errorText)
                }
            } finally {
                recycle()
            }
        }

        // Lets the view take focus on touch, which onFocusChanged then hands to the composed
        // input.
        isFocusableInTouchMode = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Before composition the focus requester is not attached to the input, so the request is
        // left to the LaunchedEffect below.
        if (gainFocus && hasComposition) {
            // Pass the view's focus on to the composed input
            focusRequester.requestFocus()
        }
    }

    @Composable
    override fun Content() {
        val uiStateValue = uiState.value
        SsTheme {
            PasscodeInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .focusRequester(focusRequester),
                maskValue = uiStateValue.maskValue,
                value = uiStateValue.pin,
                error = if (uiStateValue.errorVisible) {
                    uiStateValue.errorText
                } else {
                    null
                },
                onValueChange = { pin, resetError ->
                    val lengthDiff = pin.length - uiStateValue.pin.length

                    val before: Int
                    val start: Int
                    val count: Int
                    if (lengthDiff > 0) {
                        // Text was added
                        before = 0
                        // Example: pin "12" becoming "123" gives lengthDiff 1, so start is 2,
                        // before is 0 and count is 1.
                        start = uiStateValue.pin.length
                        count = lengthDiff
                    } else {
                        // Text removed
                        before = if (lengthDiff < 0) {
                            // Example: "123" becoming "1" gives lengthDiff -2, so before is 2,
                            // start is 1 and count is 0, and equal lengths give before 0 and count
                            // 0.
                            lengthDiff * -1
                        } else {
                            0
                        }

                        start = pin.length
                        count = 0
                    }

                    val errorVisible = if (resetError) {
                        // When resetError is true the current error visibility is kept, and
                        // otherwise the error is hidden.
                        uiStateValue.errorVisible
                    } else {
                        false
                    }

                    uiState.value = uiStateValue.copy(pin = pin, errorVisible = errorVisible)
                    changeListeners.forEach { listener ->
                        listener.onTextChanged(pin, start, before, count)
                    }
                }
            )

            // Keyed on Unit, so it runs when the content first enters composition and covers focus
            // gained before the view was composed.
            LaunchedEffect(key1 = Unit) {
                if (hasFocus()) {
                    focusRequester.requestFocus()
                }
            }
        }
    }

    fun isMaskingInput(isMaskingInput: Boolean) {
        uiState.value = uiState.value.copy(maskValue = isMaskingInput)
    }

    fun setErrorText(@StringRes errorText: Int) {
        uiState.value = uiState.value.copy(errorText = context.getString(errorText))
    }

    fun setErrorText(errorText: CharSequence?) {
        uiState.value = uiState.value.copy(errorText = errorText?.toString())
    }

    fun showError(showError: Boolean) {
        uiState.value = uiState.value.copy(errorVisible = showError)
    }

    fun clearText() {
        // Changes made here and in setText do not reach the TextWatchers, which hear only edits
        // through onValueChange.
        uiState.value = uiState.value.copy(pin = "")
    }

    fun setText(text: CharSequence?) {
        uiState.value = uiState.value.copy(pin = text?.toString() ?: "")
    }

    fun getText(): String {
        return uiState.value.pin
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        changeListeners.add(watcher)
    }
}
