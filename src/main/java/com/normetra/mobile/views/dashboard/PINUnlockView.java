/*
 * Lets the user unlock the dashboard location by typing a four-digit PIN. A text watcher sends the
 * unlock request as soon as the fourth digit is typed, and a blocker dialog stays up while the
 * call is in flight. The success and network-failure results go to the host through Actions. Error
 * responses are handled here: they are read either as a typed backend error (SS2) or as a
 * PINUnlockResponse with a reason (SS3), and each case picks a try-again state, an error dialog,
 * an inline PIN error or a toast. show must be called before any PIN is entered, since it supplies
 * the sid the request uses.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.normetra.mobile.R;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.network.yodaservice.requests.PinUnlockRequestBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.PINUnlockResponse;
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PINUnlockView extends LinearLayout {

    @BindView(R.id.textView_base_station_serial)
    protected TextView baseStationSerialTextView;
    @BindView(R.id.pinEntryView_view)
    protected SsPinEntryEditText pinEntryView;
    @BindView(R.id.button_pin_unlock_master_try_again)
    protected MaterialButton tryAgainButton;
    @BindView(R.id.pin_unlock_help_button)
    protected Button helpButton;

    /**
     * Set by show and sent with every unlock request; no request should start before show has been
     * called.
     */
    private String sid;

    /**
     * When false, a successful unlock leaves the blocker open and the host must call
     * dismissBlocker. Error and failure paths always dismiss it.
     */
    private boolean autoDimissBlocker = true;
    private AlertDialog blocker;
    /**
     * Starts true and tracks what showKeyboard last requested; it is not read back from the
     * system.
     */
    private boolean keyboardIsVisible = true;
    private Actions actions;

    /**
     * Host callbacks. setActions must be called before the user can tap help or finish a PIN,
     * since both paths call into actions without a null check.
     */
    public interface Actions {
        void onPinUnlockSuccess();
        void onPinUnlockFailure();
        void onClickHelp();
    }

    public PINUnlockView(Context context) {
        super(context);
        init(context);
    }

    public PINUnlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PINUnlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation and binding must run before the listeners below, which use the bound fields.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.pin_unlock_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }

        // Returns from the try-again state to PIN entry and clears the field for a new attempt.
        tryAgainButton.setOnClickListener(v -> {
            showLocationPinUnlockTryAgain(false);
            pinEntryView.clearText();
        });

        helpButton.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_help_dark_gray_24dp), null);
        helpButton.setOnClickListener(v -> actions.onClickHelp());

        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the fourth character is typed at index 3. Typing 1, 2, 3, 4 one
                // at a time ends with start 3 and length 4, so the request is sent once. Pasting
                // all four digits at once gives start 0, so no request is sent.
                if (start == 3 && s.length() == 4) {
                    unlockLocation(s.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Every time the field gains focus it is emptied, so a partly typed PIN is dropped.
        pinEntryView.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                clearEnteredText();
            }
        });
    }

    /**
     * Sends a request to unlock the dashboard's current location with the given PIN.
     *
     * @param pinCode - The pin code to unlock the location with.
     */
    private void unlockLocation(String pinCode) {
        // The PIN goes in the request body next to the sid set by show.
        Call<PINUnlockResponse> postPinUnlockCall = NormeTraRestClient.getService().postPINUnlock(sid, new PinUnlockRequestBody(pinCode, null), java.util.Collections.emptyMap());

        // Clears the typed digits and any earlier inline error before the blocker covers the
        // screen.
        locationPinEntryError(false);
        blocker = UiUtils.createBlockerDialog(getContext(), R.layout.blocker_dialog_bs_pin_unlock);
        blocker.show();

        postPinUnlockCall.enqueue(new Callback<PINUnlockResponse>() {
            @Override
            public void onResponse(@NonNull Call<PINUnlockResponse> call, @NonNull Response<PINUnlockResponse> response) {

                // A successful response calls onPinUnlockSuccess even when the blocker is kept
                // open.
                if (response.isSuccessful()) {
                    // Remove the blocking dialog only if auto-dismiss is enabled.
                    if (autoDimissBlocker) {
                        blocker.dismiss();
                    }
                    actions.onPinUnlockSuccess();

                } else {
                    // On any error status the blocker closes first, so the dialogs and toasts
                    // below are not hidden behind it.
                    blocker.dismiss();

                    Gson gson = new GsonBuilder().create();
                    PINUnlockResponse pinUnlockResponse = null;
                    String errorBodyStr = null;

                    try {
                        errorBodyStr = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    BackendErrorSS2 backendErrorSS2 = null;
                    try {
                        // The body is read first as an SS2 error. A non-null error type picks the
                        // SS2 branch; anything else falls through to the SS3 reading.
                        backendErrorSS2 = gson.fromJson(errorBodyStr, BackendErrorSS2.class);
                    } catch (JsonSyntaxException e) {
                        // A body that is not JSON, such as an HTML error page, is handled as unreadable.
                        e.printStackTrace();
                        errorBodyStr = null;
                    }

                    // SS2 error
                    if (backendErrorSS2 != null && backendErrorSS2.getErrorType() != null) {
                        // Default PIN Error

                        if (BackendErrorSS2.ErrorType.DEFAULT_PIN.equals(backendErrorSS2.getErrorType())) {
                            // DEFAULT_PIN shows the try-again state instead of a dialog.
                            showLocationPinUnlockTryAgain(true);
                        } else {
                            // Get the appropriate error dialog for the corresponding error.
                            AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(getContext(), backendErrorSS2, null, null);

                            // The helper may return no dialog; in that case nothing is shown.
                            if (errorDialog != null) {
                                UiUtils.showAndStyleDialog(errorDialog);
                            }
                        }
                    } else {
                        // SS3 error
                        pinUnlockResponse = gson.fromJson(errorBodyStr, PINUnlockResponse.class);
                        // Gson gives null for a null body string, so an unreadable or non-JSON
                        // body ends in the generic error toast.
                        if (pinUnlockResponse != null) {
                            if (pinUnlockResponse.getReason() == PinUnlockReason.INCORRECT_MASTER_PIN) {
                                // A wrong PIN clears the field and marks it as an error, so the
                                // user can type again without a dialog.
                                locationPinEntryError(true);
                            } else if (pinUnlockResponse.getReason() == PinUnlockReason.BASE_STATION_NOT_CONNECTED) {
                                // This reason is shown with the REMOTE_ACCOUNT_MISMATCH dialog,
                                // built with status 400. Both the button and the cancel listener
                                // clear the PIN so the next attempt starts empty.
                                backendErrorSS2 = new BackendErrorSS2(BackendErrorSS2.ErrorType.REMOTE_ACCOUNT_MISMATCH, 400, null, null);
                                AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(getContext(), backendErrorSS2, (dialog, which) -> pinEntryView.clearText(), dialog -> pinEntryView.clearText());
                                if (errorDialog != null) {
                                    UiUtils.showAndStyleDialog(errorDialog);
                                }
                            } else {
                                // Any other SS3 reason clears the PIN and shows the generic error
                                // toast.
                                pinEntryView.clearText();
                                UiUtils.showErrorToasts(getContext());
                            }
                        } else {
                            UiUtils.showErrorToasts(getContext());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PINUnlockResponse> call, @NonNull Throwable t) {
                // Network failure or an unparsed response: the blocker closes, the PIN is cleared,
                // and the host decides what to do next.
                blocker.dismiss();
                pinEntryView.clearText();
                actions.onPinUnlockFailure();
            }
        });
    }

    /**
     * The serial line is set only when a serial is given. With null, the label keeps its earlier
     * text and visibility.
     */
    public void show(String sid, String serial, boolean autoDimissBlocker) {
        this.sid = sid;
        this.autoDimissBlocker = autoDimissBlocker;
        if (serial != null) {
           baseStationSerialTextView.setText("For Serial " + serial);
           baseStationSerialTextView.setVisibility(VISIBLE);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows the keyboard (SHOW_IMPLICIT) only when asked to and the flag says it is hidden. Every
     * other case hides it from the PIN field's window, including a show request while the flag
     * already says visible. The flag is then set to the requested value.
     */
    private void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show == true && keyboardIsVisible == false) {
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } else {
            if (imm != null) {
                imm.hideSoftInputFromWindow(pinEntryView.getWindowToken(), 0);
            }
        }
        keyboardIsVisible = show;
    }

    /**
     * Used to show and hide the PIN try again state.
     *
     * @param show <code>true</code> to show the try again state, <code>false</code> to show the PIN entry state.
     */
    public void showLocationPinUnlockTryAgain(boolean show) {
        // Update the state of the views based on the given boolean.
        ((TextView) findViewById(R.id.textView_pin_unlock_master_try_again)).setVisibility(show ? VISIBLE : GONE);
        // show=true swaps the PIN field, instructions and serial for the try-again message and
        // button. show=false reverses this. The inline error is cleared either way.
        tryAgainButton.setVisibility(show ? VISIBLE : GONE);
        ((TextView) findViewById(R.id.textView_pin_unlock_instructions)).setVisibility(show ? GONE : VISIBLE);
        pinEntryView.showError(false);
        pinEntryView.setVisibility(show ? GONE : VISIBLE);
        baseStationSerialTextView.setVisibility(show ? GONE : VISIBLE);
        // The keyboard is hidden in the try-again state and requested again for PIN entry.
        showKeyboard(!show);
    }

    /**
     * Used to show and hide the error state of the master PIN EditText.
     *
     * @param show <code>true</code> to show the error state, <code>false</code> to hide the error state.
     */
    public void locationPinEntryError (boolean show) {
        // The field is cleared before the error is set, so the wrong digits never stay visible
        // with the error mark.
        pinEntryView.clearText();
        pinEntryView.showError(show);
    }

    public void focusOnPINEntry() {
        pinEntryView.requestFocus();
    }

    /**
     * Valid only after unlockLocation has created a blocker; it is used to close it when
     * auto-dismiss was turned off in show.
     */
    public void dismissBlocker() {
        blocker.dismiss();
    }

    public void clearEnteredText() {
        pinEntryView.clearText();
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }
}
