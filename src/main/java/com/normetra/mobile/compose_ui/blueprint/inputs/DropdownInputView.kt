/*
 * Hosts a Compose DropdownInput inside a classic Android view. All configuration lives in one
 * observable DropdownInputUiState: each public setter replaces it with a modified copy, and
 * Content reads it to redraw. A selection goes to the listener given through setItemSelected, or,
 * when none is set, is stored back into the state for getSelectedItem.
 */
package com.normetra.mobile.compose_ui.blueprint.inputs

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.AbstractComposeView

import com.normetra.mobile.compose_ui.theme.SsTheme

class DropdownInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Writing a new value here makes Content recompose, and copy keeps every field that the setter
     * does not touch.
     */
    private val uiState: MutableState<DropdownInputUiState> = mutableStateOf(DropdownInputUiState())
    private val focusRequester = FocusRequester()
    private var onFocusChanged: ((Boolean) -> Unit)? = null

    @Composable
    override fun Content() {
        // Reading the state once gives every argument below the same consistent snapshot.
        val localUiState = uiState.value
        SsTheme {
            DropdownInput(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        onFocusChanged?.invoke(it.isFocused)
                    },
                items = localUiState.items,
                selectedItem = localUiState.selectedItem,
                placeHolder = localUiState.placeHolder,
                label = localUiState.label,
                visualTransformation = localUiState.visualTransformation,
                isError = localUiState.isError,
                errorText = localUiState.errorText,
                enabled = localUiState.enabled,
                // Without an external listener, keep the selection in the local state
                onItemSelected = localUiState.onItemSelected ?: ::onValueSelected
            )
        }
    }

    /**
     * The index is ignored and only the string is stored; for example, choosing the second item
     * "B" sets selectedItem to "B".
     */
    private fun onValueSelected(value: Int, valueStr: String) {
        uiState.value = uiState.value.copy(selectedItem = valueStr)
    }

    fun setItems(items: List<String>) {
        uiState.value = uiState.value.copy(items = items)
    }

    /**
     * Nothing checks the value against items, so any string can be shown as selected.
     */
    fun setSelectedItem(item: String) {
        uiState.value = uiState.value.copy(selectedItem = item)
    }

    fun setPlaceHolder(placeHolderText: String) {
        uiState.value = uiState.value.copy(placeHolder = placeHolderText)
    }

    /**
     * Takes a string resource id and resolves it at once, so the state holds the text rather than
     * the id.
     */
    fun setLabel(labelResValue: Int) {
        uiState.value = uiState.value.copy(label = context.getString(labelResValue))
    }

    fun setErrorText(errorText: String) {
        uiState.value = uiState.value.copy(errorText = errorText)
    }

    fun isInError(isError: Boolean) {
        uiState.value = uiState.value.copy(isError = isError)
    }

    fun isEnabled(isEnabled: Boolean) {
        uiState.value = uiState.value.copy(enabled = isEnabled)
    }

    /**
     * Once a listener is set, the local fallback in Content no longer runs, so selectedItem then
     * changes only through setSelectedItem.
     */
    fun setItemSelected(onValueChanged: (Int, String) -> Unit) {
        uiState.value = uiState.value.copy(onItemSelected = onValueChanged)
    }

    /**
     * Null until a value is selected or set.
     */
    fun getSelectedItem(): String? {
        return uiState.value.selectedItem
    }
}
