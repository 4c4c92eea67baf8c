/*
 * Takes a base station serial and upper-cases it, then checks it against two serial patterns. If
 * either matches, the serial is stored on the controller, the field is locked, the button shows
 * processing, and the controller checks the base station. If the controller already holds a
 * serial, onCreateView fills it in and submits at once. An error shown in the input layout is
 * cleared by the next text change, and onForegrounded re-enables the button and refocuses the
 * field with the keyboard.
 */
package com.normetra.mobile.views.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

/**
 * Activation screen asking for a base station serial number.
 */
public class ActivationSerialEntryFragment extends ActivationAbstractBaseFragment {

    @BindView(R.id.button_submit_serial)
    ButtonWithLoading submitButton;
    @BindView(R.id.editText_serial_entry)
    TextInputEditText editText;
    @BindView(R.id.textInputLayout_serial_entry)
    TextInputLayout textInputLayout;
    private static final String TAG = "ActivationSerialEntryFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater
                .inflate(R.layout.view_activation_serial_entry, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The input layout shows no floating hint.
        textInputLayout.setHintEnabled(false);
        submitButton.setOnClickListener(view1 -> activateBaseStation());
        submitButton.setText(R.string.button_text_next);
        submitButton.setButtonTypeface(Typeface.DEFAULT_BOLD);
        // Makes the button span the full width of its container while fitting its content's
        // height.
        FrameLayout.LayoutParams flp
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitButton.setButtonLayoutParams(flp);
        // Runs after binding and listener setup, because activateBaseStation reads editText and
        // the button.
        prepopulateSerial();
        return view;
    }

    /**
     * Examine the controller, and prepopulate a base station if one has been discovered in the activation wizard already.
     */
    private void prepopulateSerial() {
        String serial = getController().getBaseSerial();
        if (serial != null) {
            // Setting the text fires updateEnteredSerial through the watcher before
            // activateBaseStation validates it.
            this.editText.setText(serial, TextView.BufferType.EDITABLE);
            activateBaseStation();
        }
    }

    @Override
    public void attach(ActivationController controller) {
        controller.setEntryFragment(this);
    }

    @Override
    public void onForegrounded() {
        // Resets the button after a return to this screen, since a submission leaves it in the
        // processing state.
        setSubmitButtonState(ButtonWithLoading.ButtonState.ENABLED);
        editText.requestFocus();
        editText.clearFocus();
        editText.requestFocus();
        showKeyboard(getActivity());
    }

    @OnTextChanged(value = R.id.editText_serial_entry, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void updateEnteredSerial(Editable editable) {
        // Clears the error only while one is shown, so ordinary typing leaves the layout
        // unchanged.
        if (textInputLayout.isErrorEnabled()) {
            this.setEntryFieldError(null);
        }
    }

    @OnEditorAction(R.id.editText_serial_entry)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden for any editor action, but only IME_ACTION_DONE submits.
        // Returning false leaves other actions to default handling.
        this.hideKeyboard(v);
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            activateBaseStation();
            return true;
        }
        return false;
    }

    /**
     * When the user attempts to activate a base station, check for any errors in the serial number specified and then
     * start activation flow.
     */
    public void activateBaseStation() {
        this.hideKeyboard(this.getView());

        // Upper-casing first means both patterns and the stored serial see one case, so mixed-case
        // input behaves like its upper-case form.
        String serial = editText.getText().toString().toUpperCase();

        // The empty case gets its own message; input that is only spaces is not empty and goes to
        // the pattern check.
        if (serial.isEmpty()) {
            this.setEntryFieldError(this.getContext().getString(R.string.enter_base_station));
        } else if (!ValidationUtils.SS2_BASE_STATION_SERIAL_REGEX.matcher(serial).matches() && !ValidationUtils.SS3_BASE_STATION_SERIAL_REGEX.matcher(serial).matches()) {
            this.setEntryFieldError(this.getContext().getString(R.string.base_station_serial_invalid));
        } else {
            // Clears any earlier error before the field is locked and the controller takes over.
            this.setEntryFieldError(null);
            getController().setBaseSerial(serial);
            this.disableTextField(true);
            this.setSubmitButtonState(ButtonWithLoading.ButtonState.PROCESSING);
            getController().checkBaseStation();

        }
    }

    /**
     * The null check covers calls arriving before binding or after unbind.
     */
    public void setSubmitButtonState(ButtonWithLoading.ButtonState enabled) {
        if (submitButton != null) {
            submitButton.setButtonState(enabled);
        }
    }

    /**
     * Disable or enable the text field, dimming it while disabled.
     */
    public void disableTextField(boolean disabled) {
        // Dims the field to 0.2 alpha while disabled and restores full opacity when enabled.
        textInputLayout.setAlpha(disabled ? 0.2f : 1);
        textInputLayout.setEnabled(!disabled);
    }

    public void setEntryFieldError(CharSequence message) {
        // A null message clears the error; the field, the edit text and the submit button all go
        // to the base class helper.
        setTextFieldErrorAndManageButtonState(message, textInputLayout, editText, submitButton);
    }

}
