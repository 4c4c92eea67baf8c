/*
 * Renders a fixed-length numeric passcode entry as a row of slots, each showing one digit or a
 * mask character above an underline, with an optional error message below. One BasicTextField
 * takes the input and focus, and its decoration box draws the slots from the caller's value. The
 * caller holds the text and must pass each accepted change back in as value. Changes that are too
 * long or contain non-digits never reach the caller, and the callback also reports whether every
 * slot is filled.
 */
package com.normetra.mobile.compose_ui.blueprint.inputs.passcode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Slot count used when the caller gives no length.
 */
private const val DEFAULT_PIN_LENGTH = 4
/**
 * Shown in place of each entered digit while maskValue is true.
 */
private const val MASK_CHARACTER = "●"

@Composable
fun PasscodeInput(
  modifier: Modifier = Modifier,
  length: Int = DEFAULT_PIN_LENGTH,
  maskValue: Boolean = true,
  value: String = "",
  error: String? = null,
  onValueChange: (value: String, isComplete: Boolean) -> Unit,
) {
  Column(
    modifier = modifier,
  ) {
    PasscodeEntry(
      length = length,
      maskValue = maskValue,
      hasError = error != null,
      value = value,
      onValueChange = onValueChange,
    )

    // A non-null error both shows this message and, through hasError, turns every underline to the
    // error color.
    if (error != null) {
      Spacer(modifier = Modifier.height(SsTheme.spacing.xs))

      BodySmallBoldText(
        text = error,
        modifier = Modifier.testTag("passcode_input_error_text"),
        color = SsTheme.colors.textError
      )
    }
  }
}

@Composable
private fun PasscodeEntry(
  modifier: Modifier = Modifier,
  length: Int,
  maskValue: Boolean,
  hasError: Boolean,
  value: String,
  onValueChange: (String, Boolean) -> Unit,
) {
  // Updated from onFocusChanged so the slots can switch to the focus color when the field gains
  // focus.
  var isFocused by remember { mutableStateOf(false) }
  val primaryColor = SsTheme.colors.borderFocus
  val defaultColor = SsTheme.colors.borderHigh
  val errorColor = SsTheme.colors.borderError

  // The selection is set to index length, which TextFieldValue constrains to the text's bounds.
  // With "12" and length 4 the cursor therefore sits after the 2, so typing always appends and
  // deleting always removes the last digit.
  BasicTextField(
    value = TextFieldValue(text = value, selection = TextRange(length)),
    onValueChange = {
      if (it.text.length <= length && it.text.all { char -> char.isDigit() }) {
        // With length 4, "123" gives ("123", false) and "1234" gives ("1234", true). "12a" and
        // "12345" are dropped, so the field keeps showing the old value.
        onValueChange(it.text, it.text.length == length)
      }
    },
    modifier = modifier.onFocusChanged { focusState ->
      isFocused = focusState.isFocused
    },
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    decorationBox = {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.s)
      ) {
        // One slot is drawn for each position, even past the end of value. getOrNull gives null
        // there and orEmpty turns it into "", so unfilled slots stay blank.
        repeat(length) {
          PasscodeItem(
            digit = value.getOrNull(it)?.let { item ->
              if (maskValue) MASK_CHARACTER else item.toString()
            }.orEmpty(),
            color = when {
              // An error takes priority over focus when choosing the underline color.
              hasError -> errorColor
              isFocused -> primaryColor
              else -> defaultColor
            },
            modifier = Modifier.weight(1f),
          )
        }
      }
    }
  )
}


@Composable
private fun PasscodeItem(
  digit: String,
  color: Color,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier
  ) {
    // The fixed height keeps blank and filled slots the same size.
    HeadlineLargeText(
      text = digit,
      modifier = Modifier
        .fillMaxWidth()
        .height(40.dp),
      textAlign = TextAlign.Center,
    )
    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = color,
    )
  }
}

/**
 * Simulates a rejected passcode. Once all digits are entered, the pin is cleared and an error is
 * shown after one second, and typing an incomplete value clears the error again.
 */
@Preview
@Composable
private fun PreviewPasscodeInput() {
  val coroutineScope = rememberCoroutineScope()

  SsTheme {
    Surface(
      modifier = Modifier
        .fillMaxSize()
        .background(SsTheme.colors.bgPageVar)
        .padding(20.dp)
    ) {
      var pin by remember { mutableStateOf("") }
      var error by remember { mutableStateOf<String?>(null) }
      val focusRequester = remember { FocusRequester() }

      PasscodeInput(
        modifier = Modifier
          .fillMaxWidth()
          .focusRequester(focusRequester),
        value = pin,
        error = error,
        onValueChange = { newPin, complete ->
          pin = newPin
          if (complete) {
            coroutineScope.launch {
              delay(1000)
              pin = ""
              error = "You have 5 attempts remaining."
            }
          } else {
            error = null
          }
        }
      )

      // Auto-focus the input
      LaunchedEffect(Unit) {
        delay(100)
        // LaunchedEffect keyed on Unit runs this once, when it first enters composition.
        focusRequester.requestFocus()
      }
    }
  }
}
